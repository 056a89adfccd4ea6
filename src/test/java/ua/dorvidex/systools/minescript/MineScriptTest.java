/*
 * Runs MineScript programs through a script block on stone at 0 64 0. It checks the chat lines,
 * block changes and entity persistent data the programs produce. Plain scripts run at once when
 * saved. Event scripts wait for chat, sneaking, block breaks, deaths or item use, and wait
 * statements are driven forward with tick.
 */
package ua.dorvidex.systools.minescript;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import ua.dorvidex.systools.HostTest;

class MineScriptTest extends HostTest {
    private ScriptBlockEntity block;

    @BeforeEach
    void placeBlockOnStone() {
        command("/setblock 0 63 0 minecraft:stone");
        command("/setblock 0 64 0 systools:script_block");
        block = (ScriptBlockEntity) server.overworld().getBlockEntity(new BlockPos(0, 64, 0));
    }

    /** An always-active impulse block runs its script as it is saved, unless it is an event script. */
    private void run(String... lines) {
        // The lines become one newline-separated script. The flags are repeating, then
        // needs-redstone.
        block.updateData(String.join("\n", lines), false, false);
    }

    private Entity pig() {
        // Created and added by hand, so a test has its UUID for bind_context and its persistent
        // data to inspect.
        Entity pig = EntityType.PIG.create(server.overworld());
        server.overworld().addFreshEntity(pig);
        return pig;
    }

    @Test
    void variablesAndBranches() {
        run("n = 3", "name = \"Alex\"", "if missing != null:", "    say a", "elif name != null:", "    say b", "else:", "    say c",
                "say done", "flag = true", "if flag == true:", "    say d", "if flag:", "    say e", "say x = y");
        // Only b runs, because missing was never assigned and compares equal to null while name is
        // set. A bare variable works as a condition, and "say x = y" is sent as command text
        // rather than taken as an assignment.
        assertEquals(List.of("[Server] b", "[Server] done", "[Server] d", "[Server] e", "[Server] x = y"), said());
    }

    @Test
    void conditionsAskTheServer() {
        // The block below the script block is tested by the server. The execute form with "then
        // run" works too, and stone also matches without its namespace.
        run("if block ~ ~-1 ~ minecraft:stone:", "    say stone", "execute if block ~ ~-1 ~ stone then run say converted");
        command("/setblock 0 63 0 minecraft:air");
        // Once the stone is air, the same condition is false, so "air" is never said.
        run("if block ~ ~-1 ~ minecraft:stone:", "    say air");
        assertEquals(List.of("[Server] stone", "[Server] converted"), said());
    }

    @Test
    void memoryLivesInTheBoundEntity() {
        Entity pig = pig();
        run("bind_context " + pig.getUUID(), "hp = 7", "speed = 1.5", "label = \"fast\"", "here = get.Block()");
        // With a bound entity, each variable is written to its persistent data under the name
        // prefixed with ms_. The string forms read back as 7, 1.5 and fast. get.Block() gives the
        // script block's own id.
        assertEquals(List.of("7", "1.5", "fast", "systools:script_block"), List.of("hp", "speed", "label", "here").stream()
                .map(name -> pig.getPersistentData().get("ms_" + name).getAsString()).toList());
        // label is not assigned in this script, so it can only come from the pig's data. The
        // invalid UUID does not stop the script, and the next bind_context still binds.
        run("bind_context not-a-uuid", "bind_context " + pig.getUUID(), "if label != null:", "    say remembered");
        assertEquals(List.of("[Server] remembered"), said());
    }

    @Test
    void playerValuesInEventScripts() {
        // The script runs each time Dev chats "check", and its lines are said as Dev.
        run("event Player_Chat [check]:", "bind_context " + dev.getUUID(), "has = player.Inventory.has(\"diamond\")", "if has:", "    say diamond",
                "target = get.PlayerLookingAtBlock", "if target != null:", "    say looking", "at target:", "wait 1 ticks", "setblock ~ ~1 ~ minecraft:redstone_block");
        command("/setblock 5 63 5 minecraft:stone");
        // Dev's eyes are at 61.88 + 1.62 = 63.5, and facing +z from z 2 he looks at the stone at 5
        // 63 5. So the first run says "looking", and after one tick "at target" places the
        // redstone block one above, at 5 64 5.
        dev.setPos(5.5, 61.88, 2);
        dev.chat("check");
        tick(1);
        assertSame(Blocks.REDSTONE_BLOCK, server.overworld().getBlockState(new BlockPos(5, 64, 5)).getBlock());
        dev.getInventory().items.set(5, new ItemStack(Items.DIAMOND));
        // Facing -z finds no block, so the second run says only "diamond", found in slot 5.
        dev.setYRot(180);
        dev.chat("check");
        assertEquals(List.of("[Dev] looking", "[Dev] diamond"), said());
    }

    @Test
    void waitKeepsVariablesAndMemory() {
        Entity pig = pig();
        run("x = 1", "bind_context " + pig.getUUID(), "say first", "wait 2 sec", "say second", "wait 5 ticks", "hp = 2", "if x != null:", "    say third");
        // wait 2 sec is 40 ticks, so "second" appears on tick 40, not 39. wait 5 ticks then delays
        // the hp write and "third" to tick 45, showing that x and the pig binding survive both
        // waits.
        tick(39);
        assertEquals(List.of("[Server] first"), said());
        tick(1);
        assertEquals(List.of("[Server] first", "[Server] second"), said());
        tick(4);
        assertFalse(pig.getPersistentData().contains("ms_hp"));
        tick(1);
        assertEquals("[Server] third", lastMessage());
        assertTrue(pig.getPersistentData().contains("ms_hp"));
    }

    @Test
    void eventScriptsRunFromActiveBlocks() {
        run("event Player_Chat [hello]:", "say chat");
        dev.chat("Hello");
        dev.chat("other");
        // Hello fires the [hello] trigger despite its case, while "other" arrives as ordinary
        // chat.
        assertEquals(List.of("[Dev] chat", "<Dev> other"), dev.received.subList(2, 4));

        run("event Player_Sneak:", "say sneak");
        // Sneak fires on each change to sneaking, not on every held tick. Pressing, holding three
        // ticks, releasing and pressing again gives two lines.
        dev.setShiftKeyDown(true);
        tick(3);
        dev.setShiftKeyDown(false);
        tick(1);
        dev.setShiftKeyDown(true);
        tick(1);
        run("event Block_Break [minecraft:stone]:", "say broke");
        dev.destroyBlock(new BlockPos(0, 63, 0));
        run("event Entity_Death [minecraft:pig]:", "say died");
        ((LivingEntity) pig()).die(new DamageSource(dev));
        run("event Player RightClicked with stick:", "say clicked");
        dev.getInventory().items.set(0, new ItemStack(Items.STICK));
        dev.useItem();
        assertEquals(List.of("[Dev] chat", "[Dev] sneak", "[Dev] sneak", "[Dev] broke", "[Dev] died", "[Dev] clicked"), said());

        // With needs-redstone set and no signal the block is inactive. The new script stays
        // silent, and the last line is still the earlier "clicked".
        block.updateData("event Player RightClicked with stick:\nsay unpowered", false, true);
        dev.useItem();
        assertEquals("[Dev] clicked", lastMessage());
    }

    @Test
    void failingLineIsReportedAndTheRestRuns() {
        assertTrue(errorOutput(() -> run("say before", "wait x sec", "say after")).contains("[MineScript] Error at line 2"));
        assertEquals(List.of("[Server] before", "[Server] after"), said());
    }
}
