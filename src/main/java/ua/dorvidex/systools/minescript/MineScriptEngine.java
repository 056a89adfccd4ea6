/*
 * Interprets a small line-based script language on the server. executeScript splits the text into
 * lines and calls runLines with empty variable and if-chain maps. runLines walks the lines in
 * order: wait hands the remaining state to ScriptScheduler and stops, and bind_context,
 * assignments, if/elif/else, at, and plain vanilla commands are handled in turn. resumeScript
 * re-enters runLines at the saved index with the same maps, so variables and branch results
 * survive a wait. When a memory entity is bound, simple values are stored in its persistent data
 * under an "ms_" prefix, and getVariable reads local variables first and that data second.
 */
package ua.dorvidex.systools.minescript;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MineScriptEngine {

    /**
     * Empty or blank scripts do nothing. Execution starts at the bottom centre of the block, e.g.
     * block (1,64,2) gives position (1.5,64,2.5).
     */
    public static void executeScript(String script, ServerLevel level, Entity contextEntity, BlockPos blockPos) {
        if (script == null || script.trim().isEmpty()) return;

        String[] lines = script.split("\n");
        runLines(lines, 0, new HashMap<>(), new HashMap<>(), null, level, contextEntity, blockPos, Vec3.atBottomCenterOf(blockPos));
    }

    /**
     * Continues a paused run with the task's own maps, bound entity and execution position, so a
     * bind_context or an at placed before a wait still applies after it.
     */
    public static void resumeScript(ScriptScheduler.DelayedTask task) {
        runLines(task.lines, task.startIndex, task.localVars, task.ifChainState, task.memoryEntity, task.level, task.contextEntity, task.pos, task.executionPos);
    }

    private static void runLines(String[] lines, int startIndex, Map<String, Object> localVariables, Map<Integer, Boolean> ifChainState, Entity boundMemoryEntity, ServerLevel level, Entity contextEntity, BlockPos blockPos, Vec3 currentExecutionPos) {
        // When a condition fails, every later line indented deeper than its header is skipped. The
        // first line at the same or a shallower level ends the skip and is then handled normally.
        // For example, a false "if x:" at level 0 skips "    say a" at level 1, and the next
        // "else:" at level 0 ends the skip.
        boolean skipBlock = false;
        int skipIndentLevel = -1;

        for (int i = startIndex; i < lines.length; i++) {
            String rawLine = lines[i];
            int indentCount = 0;
            while (indentCount < rawLine.length() && rawLine.charAt(indentCount) == ' ') {
                indentCount++;
            }
            // Only spaces count, in whole groups of four: 6 spaces give level 1, and a
            // tab-indented line is level 0.
            int indentLevel = indentCount / 4;
            String line = rawLine.trim();

            // The "event ..." header of an event script is skipped here so it is never sent as a
            // command. Because blank and comment lines are dropped before the skip check, they
            // never end a skipped block.
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("event ")) continue;

            if (skipBlock) {
                if (indentLevel > skipIndentLevel) continue;
                else skipBlock = false;
            }

            try {
                // 1. Затримки
                if (line.startsWith("wait ")) {
                    // "wait 3 sec" (any third word starting with "sec") becomes 60 ticks at 20 per
                    // second, while "wait 3 ticks" waits 3. The run resumes at the next line, i +
                    // 1, and this call returns so no further lines run now. A wait with fewer than
                    // three words falls through to the later steps. A non-numeric amount is caught
                    // and logged below.
                    String[] parts = line.split(" ");
                    if (parts.length >= 3) {
                        int amount = Integer.parseInt(parts[1]);
                        int ticksToWait = parts[2].startsWith("sec") ? amount * 20 : amount;
                        ScriptScheduler.schedule(ticksToWait, lines, i + 1, localVariables, ifChainState, boundMemoryEntity, level, contextEntity, blockPos, currentExecutionPos);
                        return;
                    }
                }

                // 2. Прив'язка пам'яті
                if (line.startsWith("bind_context ")) {
                    // A UUID that parses replaces the binding with whatever the level returns for
                    // it. A malformed one is ignored, and the previous binding stays.
                    String uuidStr = line.replace("bind_context ", "").trim();
                    try {
                        UUID uuid = UUID.fromString(uuidStr);
                        boundMemoryEntity = level.getEntity(uuid);
                        continue;
                    } catch (Exception e) { continue; }
                }

                // 3. Присвоєння змінних (var = вираз)
                if (line.matches("\\S+ += .*")) {
                    String[] parts = line.split(" = ", 2);
                    String varName = parts[0].trim();
                    String expression = parts[1].trim();

                    Object resultValue = evaluateExpression(expression, contextEntity, localVariables, boundMemoryEntity, level, currentExecutionPos);

                    // With a bound entity, Integer, Double and String values go to its persistent
                    // data, and a Boolean is stored as the string "true" or "false". Any other
                    // result, such as a Vec3 from get.PlayerLookingAtBlock or null, stays in the
                    // local map.
                    if (boundMemoryEntity != null) {
                        CompoundTag persistentData = boundMemoryEntity.getPersistentData();
                        if (resultValue instanceof Integer val) persistentData.putInt("ms_" + varName, val);
                        else if (resultValue instanceof Double val) persistentData.putDouble("ms_" + varName, val);
                        else if (resultValue instanceof String val) persistentData.putString("ms_" + varName, val);
                        else if (resultValue instanceof Boolean val) persistentData.putString("ms_" + varName, val.toString());
                        else localVariables.put(varName, resultValue);
                    } else {
                        localVariables.put(varName, resultValue);
                    }
                    continue;
                }

                // 4. Керуючі конструкції (if/elif/else)
                if (line.startsWith("if ")) {
                    String condition = line.replaceFirst("^if ", "").replaceFirst(":$", "").trim();
                    boolean result = evaluateCondition(condition, localVariables, boundMemoryEntity, level, contextEntity, currentExecutionPos);
                    // ifChainState records, per indent level, whether a branch of the current
                    // chain has already run. Trace: "if" false stores 0 → false and skips; a true
                    // "elif" stores 0 → true and runs; "else" then sees true and skips.
                    ifChainState.put(indentLevel, result);
                    if (!result) {
                        skipBlock = true;
                        skipIndentLevel = indentLevel;
                    }
                    continue;
                } else if (line.startsWith("elif ")) {
                    // With no earlier "if" at this level the default is false, so a lone elif
                    // behaves like an if that records only a true result.
                    boolean chainExecuted = ifChainState.getOrDefault(indentLevel, false);
                    if (chainExecuted) {
                        skipBlock = true;
                        skipIndentLevel = indentLevel;
                    } else {
                        String condition = line.replaceFirst("^elif ", "").replaceFirst(":$", "").trim();
                        boolean result = evaluateCondition(condition, localVariables, boundMemoryEntity, level, contextEntity, currentExecutionPos);
                        if (result) ifChainState.put(indentLevel, true);
                        else {
                            skipBlock = true;
                            skipIndentLevel = indentLevel;
                        }
                    }
                    continue;
                } else if (line.equals("else:")) {
                    boolean chainExecuted = ifChainState.getOrDefault(indentLevel, false);
                    if (chainExecuted) {
                        skipBlock = true;
                        skipIndentLevel = indentLevel;
                    } else {
                        ifChainState.put(indentLevel, true);
                    }
                    continue;
                }

                // 5. Підтримка "at"
                if (line.startsWith("at ") && line.endsWith(":")) {
                    // Takes the name between "at " and the final colon. Only a Vec3 value moves
                    // the position, and persisted values come back from getVariable as strings, so
                    // in practice only a local Vec3 has any effect. The new position holds for
                    // every later line, whatever its indentation.
                    String varName = line.substring(3, line.length() - 1).trim();
                    Object val = getVariable(varName, localVariables, boundMemoryEntity);
                    if (val instanceof Vec3 targetPos) {
                        currentExecutionPos = targetPos;
                    }
                    continue;
                }

                // 6. Ванільні команди
                if (line.startsWith("execute ") && line.contains(" then run ")) {
                    // "execute ... then run cmd" becomes "execute ... run cmd", and a line
                    // starting "then run " is run with that prefix removed.
                    String[] parts = line.split(" then run ", 2);
                    line = parts[0] + " run " + parts[1];
                } else if (line.startsWith("then run ")) {
                    line = line.replace("then run ", "");
                }

                // Each command runs at the current execution position with permission level 4.
                // When there is no context entity, for example in block-started scripts, the
                // command has no executing entity.
                CommandSourceStack source = level.getServer().createCommandSourceStack()
                        .withLevel(level)
                        .withPosition(currentExecutionPos)
                        .withPermission(4);
                if (contextEntity != null) source = source.withEntity(contextEntity);

                level.getServer().getCommands().performPrefixedCommand(source, line);

            } catch (Exception e) {
                // A failing line is logged with its 1-based number, and the loop carries on with
                // the next line.
                System.err.println("[MineScript] Error at line " + (i+1) + ": " + line);
            }
        }
    }

    /**
     * Local variables win over persisted ones. Persisted tags are returned as strings, so a stored
     * Integer 5 reads back as "5". Returns null when the name is found in neither place.
     */
    private static Object getVariable(String name, Map<String, Object> localVars, Entity memoryEntity) {
        if (localVars.containsKey(name)) return localVars.get(name);
        if (memoryEntity != null) {
            CompoundTag data = memoryEntity.getPersistentData();
            if (data.contains("ms_" + name)) {
                return data.get("ms_" + name).getAsString(); // Базовий фоллбек
            }
        }
        return null;
    }

    // ОБЧИСЛЕННЯ ЗНАЧЕНЬ (get.PlayerLookingAtBlock, player.Inventory.has, get.Block)
    private static Object evaluateExpression(String expr, Entity context, Map<String, Object> localVars, Entity memoryEntity, ServerLevel level, Vec3 pos) {

        // Отримати точку, куди дивиться гравець
        if (expr.startsWith("get.PlayerLookingAtBlock")) {
            // Casts a 64-block ray from the player's eyes, ignoring fluids. It returns the exact
            // hit point on the block face, not the block centre. It returns null on a miss or when
            // the context is not a player.
            if (context instanceof Player player) {
                HitResult hit = player.pick(64.0D, 0.0F, false);
                if (hit.getType() == HitResult.Type.BLOCK) {
                    return hit.getLocation(); // Повертаємо Vec3 локацію
                }
            }
            return null;
        }

        // Перевірити предмет в інвентарі гравця. Використання: player.Inventory.has("minecraft:wooden_pickaxe")
        if (expr.startsWith("player.Inventory.has(")) {

                if(context instanceof Player player){
                    // Takes the text between the first "(" and the first ")" and strips quotes. A
                    // bare name gets the minecraft namespace, e.g. has("stone") checks
                    // "minecraft:stone". Only the main inventory list is searched, and the result
                    // is a Boolean, false when the context is not a player.
                    String itemName = expr.substring(expr.indexOf("(") + 1, expr.indexOf(")"))
                        .replace("\"", "").trim();

                    if (!itemName.contains(":")){itemName = "minecraft:" + itemName;}
                    String finalItemName = itemName;
                    return player.getInventory().items.stream()
                            .anyMatch(
                                    stack ->{
                        if (stack.isEmpty()) return false;
                        String registryName = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                        return registryName.equals(finalItemName);
                    });
                }

            return false;
        }

        // Отримати ID блоку на поточній позиції виконання. Використання: get.Block()
        if (expr.startsWith("get.Block(")) {
            // BlockPos.containing floors the position: without an earlier "at", (1.5,64,2.5) gives
            // (1,64,2), so get.Block() reports the script block itself.
            BlockPos bPos = BlockPos.containing(pos);
            BlockState state = level.getBlockState(bPos);
            return BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
        }

        // --- Розбір чисел (якщо не get.X)
        try { return Integer.parseInt(expr); } catch (Exception e) {}
        // "5" becomes an Integer and "2.5" a Double. Anything else loses its quotes and becomes a
        // String, so "true" stays the String "true" and "y = x" stores the text "x" rather than
        // x's value.
        try { return Double.parseDouble(expr); } catch (Exception e) {}
        return expr.replace("\"", ""); // Це слово (String)
    }

    /**
     * Checks, in order: literal true/false, command-style conditions, "name != null", "name ==
     * true", then a bare variable's truthiness. Anything unmatched is false.
     */
    private static boolean evaluateCondition(String condition, Map<String, Object> localVars, Entity memoryEntity, ServerLevel level, Entity contextEntity, Vec3 pos) {
        if (condition.equalsIgnoreCase("true")) return true;
        if (condition.equalsIgnoreCase("false")) return false;

        if (condition.startsWith("entity ") || condition.startsWith("block ") || condition.startsWith("score ")) {
            CommandSourceStack source = level.getServer().createCommandSourceStack()
                    .withLevel(level).withPosition(pos).withPermission(4).withSuppressedOutput();
            if (contextEntity != null) source = source.withEntity(contextEntity);
            try {
                // Wraps the condition in "execute if ... run", using a gamerule query only so that
                // execute has a command to run. A positive dispatcher result means the condition
                // held, and a syntax error counts as false.
                int success = level.getServer().getCommands().getDispatcher().execute("execute if " + condition + " run gamerule maxCommandChainLength", source);
                return success > 0;
            } catch (CommandSyntaxException e) { return false; }
        }

        // A local variable holding null, such as a missed look target, counts as null here just as
        // an absent one does.
        if (condition.contains(" != null")) {
            String varName = condition.replace(" != null", "").trim();
            return getVariable(varName, localVars, memoryEntity) != null;
        }

        if (condition.contains(" == true")) {
            String varName = condition.replace(" == true", "").trim();
            Object val = getVariable(varName, localVars, memoryEntity);
            // The check is case-insensitive on the string form, so a local Boolean true and a
            // persisted "true" string both pass.
            return val != null && val.toString().equalsIgnoreCase("true");
        }

        Object val = getVariable(condition, localVars, memoryEntity);
        if (val instanceof Boolean b) return b;
        if (val != null && val.toString().equalsIgnoreCase("true")) return true;

        return false;
    }
}
