/*
 * Block entity that stores a script, a repeat flag, a needs-redstone flag and the last redstone
 * state. It can start a script three ways. tick reruns repeating scripts every server tick while
 * active; setPowered runs one-shot scripts when power switches on; updateData runs one-shot
 * scripts at once when no redstone is required. Event scripts (text starting "event ") are never
 * started here. Instead, server-side instances join LOADED_SCRIPTS on load and leave it on
 * removal, so ScriptEventManager can find them. The same NBT tag is used for saving and for client
 * sync.
 */
package ua.dorvidex.systools.minescript;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import ua.dorvidex.systools.Systools;

public class ScriptBlockEntity extends BlockEntity {

    private String script = "";
    private boolean isRepeating = false;
    private boolean needsRedstone = true;

    /**
     * Last redstone state seen, compared in setPowered so that only changes have any effect.
     */
    private boolean isPowered = false;

    // === КЕШ ЗАВАНТАЖЕНИХ СКРИПТ-БЛОКІВ (лише на сервері) ===
    public static final Set<ScriptBlockEntity> LOADED_SCRIPTS = ConcurrentHashMap.newKeySet();

    public ScriptBlockEntity(BlockPos pos, BlockState blockState) {
        super(Systools.SCRIPT_BLOCK_ENTITY.get(), pos, blockState);
    }

    public boolean isEventScript() {
        return script != null && script.trim().startsWith("event ");
    }

    /**
     * A block is active when it does not need redstone or is currently powered. Event dispatch
     * checks this too.
     */
    public boolean isActive() {
        return !needsRedstone || isPowered;
    }

    /**
     * Each tick starts a fresh run from the first line with no context entity, separate from any
     * earlier run still waiting in ScriptScheduler.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ScriptBlockEntity be) {
        if (level.isClientSide) return;

        // Виконуємо Repeat Сценарії
        if (be.isRepeating && be.isActive() && !be.isEventScript()) {
            MineScriptEngine.executeScript(be.script, (ServerLevel) level, null, pos);
        }
    }

    public void setPowered(boolean newPowered) {
        // Returning on an unchanged state avoids marking the block dirty and re-running the script
        // for repeated identical updates.
        if (this.isPowered == newPowered) return;
        this.isPowered = newPowered;

        // Only a rising edge runs the script, and only for one-shot, non-event scripts. Repeating
        // scripts are left to tick, and a falling edge is just recorded.
        if (newPowered && !isRepeating && !isEventScript() && level instanceof ServerLevel serverLevel) {
            MineScriptEngine.executeScript(this.script, serverLevel, null, worldPosition);
        }
        setChanged();
    }

    /**
     * Stores the new script and flags, marks the block for saving, and on the server may run the
     * script once. Flag 3 on sendBlockUpdated notifies neighbours and clients, which then receive
     * getUpdatePacket.
     */
    public void updateData(String script, boolean repeating, boolean needsRedstone) {
        this.script = script;
        this.isRepeating = repeating;
        this.needsRedstone = needsRedstone;

        setChanged();

        if (level instanceof ServerLevel serverLevel) {
            // A script needing neither redstone nor repeating runs once, right when it is saved.
            if (!repeating && !needsRedstone && !isEventScript()) {
                MineScriptEngine.executeScript(this.script, serverLevel, null, worldPosition);
            }
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    public String getScript() { return script; }
    public boolean isRepeating() { return isRepeating; }
    public boolean needsRedstone() { return needsRedstone; }

    // === УПРАВЛІННЯ КЕШЕМ ===
    @Override
    public void onLoad() {
        super.onLoad();
        // Only server-side instances are registered, so client copies never appear in the shared
        // set.
        if (level != null && !level.isClientSide) {
            LOADED_SCRIPTS.add(this);
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level != null && !level.isClientSide) {
            LOADED_SCRIPTS.remove(this);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The same keys are read in loadAdditional. Missing boolean keys load as false there, so a
        // tag without "NeedsRedstone" yields false, unlike the field's default of true.
        tag.putString("MineScriptCode", this.script);
        tag.putBoolean("IsRepeating", this.isRepeating);
        tag.putBoolean("NeedsRedstone", this.needsRedstone);
        tag.putBoolean("IsPowered", this.isPowered);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.script = tag.getString("MineScriptCode");
        this.isRepeating = tag.getBoolean("IsRepeating");
        this.needsRedstone = tag.getBoolean("NeedsRedstone");
        this.isPowered = tag.getBoolean("IsPowered");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Reuses saveAdditional so clients receive the script text and all flags.
        CompoundTag tag = new CompoundTag();
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
