/*
 * Turns server game events into text signatures and runs every loaded event script whose first
 * line begins with "event <signature>:". The signatures are: right-click with an item, block
 * break, entity death, chat message, and the moment a player starts sneaking. The entity behind
 * each event becomes the script's context entity, and the script's block position becomes its
 * execution origin. Chat is the only event whose outcome is used: if any script matched, the
 * message is cancelled.
 */
package ua.dorvidex.systools.minescript;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ScriptEventManager {

    // === ОБРОБНИКИ ПОДІЙ ===

    @SubscribeEvent
    public static void onPlayerRightClick(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().isClientSide) return;
        ServerLevel level = (ServerLevel) event.getLevel();
        ItemStack item = event.getItemStack();
        // Only the "minecraft:" prefix is removed, so minecraft:stick gives "Player RightClicked
        // with stick", while other namespaces stay in the signature.
        String itemName = BuiltInRegistries.ITEM.getKey(item.getItem()).toString();

        triggerGlobalEvent(level, event.getEntity(), "Player RightClicked with " + itemName.replace("minecraft:", ""));
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().isClientSide()) return;
        ServerLevel level = (ServerLevel) event.getLevel();
        String blockName = BuiltInRegistries.BLOCK.getKey(event.getState().getBlock()).toString();

        // The full id is kept, e.g. "Block_Break [minecraft:stone]".
        triggerGlobalEvent(level, event.getPlayer(), "Block_Break [" + blockName + "]");
    }

    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        ServerLevel level = (ServerLevel) event.getEntity().level();
        String entityName = BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType()).toString();

        Entity killer = event.getSource().getEntity();
        // The damage source's entity is the context when present; otherwise the dead entity itself
        // is.
        triggerGlobalEvent(level, killer != null ? killer : event.getEntity(), "Entity_Death [" + entityName + "]");
    }

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        ServerLevel level = event.getPlayer().serverLevel();
        // Trimmed and lowercased, so " Hello World" matches "event Player_Chat [hello world]:".
        String message = event.getMessage().getString().trim().toLowerCase();

        // Запускаємо скрипти чату. Якщо знайдено хоча б один - блокуємо повідомлення!
        boolean handled = triggerGlobalEventAndCancel(level, event.getPlayer(), "Player_Chat [" + message + "]");
        if (handled) {
            event.setCanceled(true);
        }
    }

    // Додаткова мапа для відстеження зажиму Shift (Sneak)
    private static final Map<UUID, Boolean> sneakStates = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        ServerLevel level = (ServerLevel) event.getEntity().level();
        UUID playerId = event.getEntity().getUUID();

        // Fires only on the rising edge, by comparing against the state stored for this player's
        // UUID on the previous tick.
        boolean isSneaking = event.getEntity().isCrouching();
        boolean wasSneaking = sneakStates.getOrDefault(playerId, false);

        // Спрацьовує 1 раз у момент натискання Shift
        if (isSneaking && !wasSneaking) {
            triggerGlobalEvent(level, event.getEntity(), "Player_Sneak");
        }

        sneakStates.put(playerId, isSneaking);
    }

    // === ПОШУК СЕРЕД КЕШОВАНИХ СКРИПТІВ ===
    private static void triggerGlobalEvent(ServerLevel level, Entity triggerEntity, String eventSignature) {
        // Same dispatch as below; the caller has no use for the result.
        triggerGlobalEventAndCancel(level, triggerEntity, eventSignature);
    }

    // Повертає true, якщо подію успішно опрацьовано хоча б одним блоком
    private static boolean triggerGlobalEventAndCancel(ServerLevel level, Entity triggerEntity, String eventSignature) {
        boolean scriptExecuted = false;

        // Перебираємо лише ті блоки, що вже прогрузились
        for (ScriptBlockEntity scriptBlock : ScriptBlockEntity.LOADED_SCRIPTS) {
            // A block is considered only if it is on this level, not removed, active (powered if
            // it needs redstone), and an event script.
            if (scriptBlock.getLevel() == level && !scriptBlock.isRemoved() && scriptBlock.isActive() && scriptBlock.isEventScript()) {
                String code = scriptBlock.getScript();
                // The match is exact and case-sensitive on "event ", the signature and the colon.
                // Every matching block runs its whole script, and the engine skips the header line
                // itself.
                if (code.trim().startsWith("event " + eventSignature + ":")) {
                    MineScriptEngine.executeScript(code, level, triggerEntity, scriptBlock.getBlockPos());
                    scriptExecuted = true;
                }
            }
        }
        return scriptExecuted;
    }
}
