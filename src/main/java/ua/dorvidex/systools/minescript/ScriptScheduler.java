/*
 * Holds paused script runs and resumes them on later server ticks. schedule stores the engine's
 * full run state with a countdown in a static in-memory list. onServerTick decrements every task
 * once per tick and removes each one that has reached zero or below. Those tasks are passed to
 * MineScriptEngine.resumeScript only after the list has been walked.
 */
package ua.dorvidex.systools.minescript;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class ScriptScheduler {

    // Список всіх відкладених задач
    private static final List<DelayedTask> TASKS = new ArrayList<>();

    // Структура, що зберігає поточний стан виконання скрипта
    public static class DelayedTask {
        /**
         * Counts down before the check, so a delay of 60 resumes on the 60th tick after
         * scheduling, and a delay of 0 or less resumes on the next tick.
         */
        int ticksLeft;
        String[] lines;
        int startIndex;
        /**
         * The same map objects the engine was using, so later lines see and change the same
         * variables and branch results.
         */
        Map<String, Object> localVars;
        Map<Integer, Boolean> ifChainState;
        Entity memoryEntity;
        ServerLevel level;
        Entity contextEntity;
        BlockPos pos;
        Vec3 executionPos;

        public DelayedTask(int ticksLeft, String[] lines, int startIndex, Map<String, Object> localVars, Map<Integer, Boolean> ifChainState, Entity memoryEntity, ServerLevel level, Entity contextEntity, BlockPos pos, Vec3 executionPos) {
            this.ticksLeft = ticksLeft;
            this.lines = lines;
            this.startIndex = startIndex;
            this.localVars = localVars;
            this.ifChainState = ifChainState;
            this.memoryEntity = memoryEntity;
            this.level = level;
            this.contextEntity = contextEntity;
            this.pos = pos;
            this.executionPos = executionPos;
        }
    }

    // Додавання відкладеного виконання
    public static void schedule(int delayTicks, String[] lines, int startIndex, Map<String, Object> localVars, Map<Integer, Boolean> ifChainState, Entity memoryEntity, ServerLevel level, Entity contextEntity, BlockPos pos, Vec3 executionPos) {
        TASKS.add(new DelayedTask(delayTicks, lines, startIndex, localVars, ifChainState, memoryEntity, level, contextEntity, pos, executionPos));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (TASKS.isEmpty()) return;

        // Збираємо задачі, які можна виконати зараз, і видаляємо їх із основного списку
        List<DelayedTask> tasksToRun = new ArrayList<>();
        Iterator<DelayedTask> iterator = TASKS.iterator();

        while (iterator.hasNext()) {
            DelayedTask task = iterator.next();
            task.ticksLeft--;

            if (task.ticksLeft <= 0) {
                // Due tasks are moved out first and run after the loop. A resumed script can call
                // schedule again, which adds to TASKS, and doing that while this iterator is open
                // would make it throw ConcurrentModificationException. Tasks added that way are
                // first decremented on the following tick.
                iterator.remove();
                tasksToRun.add(task);
            }
        }

        // Безпечно запускаємо їх поза циклом перебору
        for (DelayedTask task : tasksToRun) {
            MineScriptEngine.resumeScript(task);
        }
    }
}
