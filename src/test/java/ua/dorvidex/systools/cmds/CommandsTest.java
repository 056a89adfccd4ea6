/*
 * Exercises /shoot, /itemcommand and /multicmd on the test server. Each test runs commands as the
 * operator Dev, then checks spawned entities, item custom data and the lines players received.
 * Entities from /shoot are found by diffing the overworld's entity set before and after the
 * command. Bound commands are triggered by using the item in the air and on a script block.
 */
package ua.dorvidex.systools.cmds;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import ua.dorvidex.systools.HostTest;

class CommandsTest extends HostTest {
    /**
     * Gives the first entity absent before the command, or null when nothing was spawned. If
     * several appeared, which one returns depends on iteration order.
     */
    private Entity shoot(String args) {
        Set<Entity> before = new HashSet<>();
        server.overworld().getAllEntities().forEach(before::add);
        command("/shoot " + args);
        for (Entity entity : server.overworld().getAllEntities()) if (!before.contains(entity)) return entity;
        return null;
    }

    private static CustomData data(ItemStack stack) {
        // Gives null rather than an empty CustomData, so a test can assert that the component was
        // removed.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, null);
    }

    @Test
    void shootLaunchesAlongTheLook() {
        Projectile arrow = (Projectile) shoot("minecraft:arrow 2.0[OnFire=true]");
        // The projectile must start 1.5 blocks ahead of Dev's eyes along the look vector, so its
        // position minus that point has length zero.
        assertEquals(0, arrow.position().add(dev.getEyePosition().add(dev.getLookAngle().scale(1.5)).scale(-1)).length(), 1e-9);
        assertSame(dev, arrow.getOwner());
        // The test relies on Dev facing along +z, so the speed 2.0 appears whole as the z motion.
        assertEquals(2.0, arrow.getDeltaMovement().z, 1e-9);
        assertTrue(arrow.getRemainingFireTicks() > 0);
        assertEquals("Shot entity: Arrow (Speed: 2.0, Spread: 0.0, OnFire: true)", lastMessage());

        // Braced text after the speed is NBT applied to the spawned entity, here a name and NoAI.
        Entity pig = shoot("minecraft:pig 1.5 {CustomName:\"bob\",NoAI:1b}");
        CompoundTag saved = pig.saveWithoutId(new CompoundTag());
        assertTrue(saved.getString("CustomName").equals("bob") && saved.getBoolean("NoAI"));
        assertEquals(1.5, pig.getDeltaMovement().z, 1e-9);
        // Without a speed the default is 3.0.
        assertEquals(3.0, shoot("minecraft:pig").getDeltaMovement().z, 1e-9);
        Vec3 spread = shoot("minecraft:pig 1.0[inaccuracy=2.0]").getDeltaMovement();
        assertEquals(1.0, spread.length(), 1e-9);
        // An inaccuracy of 2.0 keeps the speed at exactly 1.0 but turns the direction, so z alone
        // is no longer 1.0.
        assertNotEquals(1.0, spread.z);

        // After the entity id and a space, completion offers these four templates in this order.
        assertEquals(List.of("5.0", "3.0[OnFire=true]", "5.0[inaccuracy=1.0,OnFire=true]", "3.0 {}"), server.getCommands()
                .getDispatcher().getCompletionSuggestions("shoot minecraft:arrow ", dev.createCommandSourceStack()).join().getList());
    }

    @Test
    void shootErrorsSpawnNothing() {
        // A player cannot be created this way, so failure is reported and the entity set stays
        // unchanged.
        assertNull(shoot("minecraft:player"));
        assertEquals("Failed to create this entity!", lastMessage());
        // An unclosed bracket, non-NBT text and an unknown id each fail before anything spawns.
        // The last two messages are matched only by their start.
        assertNull(shoot("minecraft:pig 1.0[inaccuracy=1.0"));
        assertEquals("Syntax error! Check the square brackets [ ].", lastMessage());
        assertNull(shoot("minecraft:pig 1.0 notnbt"));
        assertTrue(lastMessage().startsWith("Expected '{'"));
        assertNull(shoot("minecraft:nothing"));
        assertTrue(lastMessage().startsWith("Can't find element"));
    }

    @Test
    void commandsNeedOperatorPermission() {
        // Level 1 is below what these commands require, so for Guest each line fails as unknown,
        // leaving exactly three messages.
        ServerPlayer guest = server.join("Guest", 1);
        for (String line : List.of("/shoot minecraft:pig", "/itemcommand clear", "/multicmd say x")) {
            server.getCommands().performPrefixedCommand(guest.createCommandSourceStack(), line);
        }
        assertEquals(Collections.nCopies(3, "Unknown or incomplete command"), guest.received);
    }

    @Test
    void boundItemRunsItsCommandWithTheUsersPermission() {
        command("/setblock 0 64 0 systools:script_block");
        ItemStack stick = new ItemStack(Items.STICK);
        dev.getInventory().items.set(0, stick);
        // The leading slash is dropped when binding, so the stored tag is "say bound".
        command("/itemcommand /say bound");
        assertEquals("Command /say bound successfully bound to the item!", lastMessage());
        assertEquals("say bound", data(stick).copyTag().getString("SystoolsBoundCommand"));
        // Using the item in the air and using it on the script block each run the bound command
        // once, with Dev as speaker.
        dev.useItem();
        dev.useItemOn(new BlockPos(0, 64, 0));
        assertEquals(List.of("[Dev] bound", "[Dev] bound"), said());
        // Guest at level 0 holds the same stick, so the command runs with Guest's own permission
        // and fails as unknown.
        ServerPlayer guest = server.join("Guest", 0);
        guest.getInventory().items.set(0, stick);
        guest.useItem();
        assertEquals(List.of("Unknown or incomplete command"), guest.received);
        // Using the bound stick on the script block ran its command instead of opening the editor.
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void itemCommandClearAndErrors() {
        ItemStack stick = new ItemStack(Items.STICK);
        dev.getInventory().items.set(0, stick);
        command("/itemcommand say x");
        command("/itemcommand clear");
        assertEquals("Command binding cleared!", lastMessage());
        // Clearing removes the whole component when the binding was its only entry.
        assertNull(data(stick));
        command("/itemcommand clear");
        assertEquals("This item does not have a bound command.", lastMessage());
        // Other custom-data keys survive binding and clearing, and only the binding entry goes.
        CompoundTag other = new CompoundTag();
        other.putString("Other", "kept");
        stick.set(DataComponents.CUSTOM_DATA, CustomData.of(other));
        command("/itemcommand say x");
        command("/itemcommand clear");
        assertTrue(data(stick).contains("Other"));
        // With the binding gone, using the stick on a script block falls through to opening the
        // editor.
        command("/setblock 0 64 0 systools:script_block");
        dev.useItemOn(new BlockPos(0, 64, 0));
        assertNotNull(Minecraft.getInstance().screen);
        dev.getInventory().items.set(0, ItemStack.EMPTY);
        // An empty main hand is rejected before anything is bound.
        command("/itemcommand say x");
        assertEquals("You must hold an item in your main hand!", lastMessage());
    }

    @Test
    void multicmdRunsEachPart() {
        command("/multicmd say one; ; /say two; nosuch");
        // Parts are split on semicolons and the leading slash is optional. The blank part is
        // neither run nor counted, and the unknown one is reported and counted, which gives
        // Executed 2 and Failed 1.
        assertEquals(List.of("[Dev] one", "[Dev] two", "Critical error executing: /nosuch", "§e[MultiCmd] §aExecuted: 2 §cFailed: 1"), dev.received);
    }
}
