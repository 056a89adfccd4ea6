/*
 * Tests the script block across server and client. It covers the LOADED_SCRIPTS registry, editing
 * through ScriptScreen, operator-only saving, impulse, repeat and event modes under redstone, and
 * saving and loading. The client world holds a separate block entity at the same position, so
 * comparing onClient() with the server copy shows what was synced.
 */
package ua.dorvidex.systools.minescript;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import ua.dorvidex.systools.HostTest;

class ScriptBlockTest extends HostTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private ScriptBlockEntity place() {
        command("/setblock 0 64 0 systools:script_block");
        return (ScriptBlockEntity) server.overworld().getBlockEntity(POS);
    }

    private static ScriptBlockEntity onClient() {
        // Reads the client world's copy, a different object from the server's.
        return (ScriptBlockEntity) Minecraft.getInstance().level.getBlockEntity(POS);
    }

    /** The player right-clicks the block, types into the code box and presses buttons 1-4 (mode, redstone, Done, Cancel). */
    private ScriptScreen edit(String typed, int... buttons) {
        dev.useItemOn(POS);
        ScriptScreen screen = (ScriptScreen) Minecraft.getInstance().screen;
        // Characters are typed one by one into child 0, the code box.
        for (char c : typed.toCharArray()) ((SyntaxEditBox) screen.children().get(0)).charTyped(c, 0);
        for (int button : buttons) ((Button) screen.children().get(button)).onPress();
        return screen;
    }

    @Test
    void placingAndReplacing() {
        ScriptBlockEntity block = place();
        // The server block entity joins the static LOADED_SCRIPTS when placed, and leaves it when
        // the block is replaced.
        assertTrue(ScriptBlockEntity.LOADED_SCRIPTS.contains(block));
        assertNotSame(block, onClient());
        command("/setblock 0 64 0 minecraft:stone");
        assertFalse(ScriptBlockEntity.LOADED_SCRIPTS.contains(block));
    }

    @Test
    void editorSendsTheScriptToTheServer() {
        ScriptBlockEntity block = place();
        // Mode pressed twice is back to impulse, and one redstone press leaves always-active, so
        // both saved flags are false.
        ScriptScreen screen = edit("say hello", 1, 1, 2);
        // Done is pressed only after init rebuilds the widgets at 320x240, so the typed text and
        // toggles must survive init.
        screen.init(Minecraft.getInstance(), 320, 240);
        ((Button) screen.children().get(3)).onPress();
        assertNull(Minecraft.getInstance().screen);
        assertEquals("say hello", onClient().getScript());
        assertEquals(List.of("say hello", false, false), List.of(block.getScript(), block.isRepeating(), block.needsRedstone()));
        // Saving an always-active impulse script runs it once on the server.
        assertEquals("[Server] hello", lastMessage());

        // Reopening loads the saved script and labels the buttons with the saved flags.
        screen = edit("");
        assertEquals("say hello", ((SyntaxEditBox) screen.children().get(0)).getValue());
        assertEquals("Impulse", ((Button) screen.children().get(1)).getMessage().getString());
        assertEquals("Always Active", ((Button) screen.children().get(2)).getMessage().getString());
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        // graphics.drawn lists in order what render drew: the blurred background, then the title.
        assertEquals(List.of("blur", "MineScript Editor"), graphics.drawn);
    }

    @Test
    void cancelOrNonOperatorLeavesTheServerBlock() {
        ScriptBlockEntity block = place();
        // Cancel closes without sending, so even the client copy stays empty.
        edit("say no", 1, 4);
        assertNull(Minecraft.getInstance().screen);
        assertEquals("", onClient().getScript());
        // As the level-0 client player, Guest presses Done. The client copy updates, but the
        // server refuses the sync and its block keeps an empty script.
        Minecraft.getInstance().player = server.join("Guest", 0);
        edit("say no", 3);
        assertEquals("say no", onClient().getScript());
        assertEquals("", block.getScript());
    }

    @Test
    void impulseRepeatAndEventModes() {
        ScriptBlockEntity block = place();
        block.updateData("say pulse", false, true);
        // The needs-redstone impulse script runs on each rise of power. The first redstone block
        // powers it for one pulse. The second adds nothing while already powered, and removing the
        // first still leaves power. Removing the second and re-adding the first gives the second
        // pulse.
        command("/setblock 1 64 0 minecraft:redstone_block");
        command("/setblock 0 65 0 minecraft:redstone_block");
        command("/setblock 1 64 0 minecraft:air");
        assertEquals(List.of("[Server] pulse"), said());
        command("/setblock 0 65 0 minecraft:air");
        command("/setblock 1 64 0 minecraft:redstone_block");
        assertEquals(List.of("[Server] pulse", "[Server] pulse"), said());

        block.updateData("say tick", true, true);
        // In repeat mode the script runs once per powered tick. Three powered ticks and three
        // unpowered ones together give exactly three lines.
        tick(3);
        command("/setblock 1 64 0 minecraft:air");
        tick(3);
        assertEquals(3, Collections.frequency(said(), "[Server] tick"));

        // An event script is not run by repeat ticking, even with power present.
        block.updateData("event Player_Sneak:\nsay event", true, false);
        command("/setblock 1 64 0 minecraft:redstone_block");
        tick(3);
        assertFalse(said().contains("[Server] event"));
    }

    @Test
    void savingAndClientSync() {
        ScriptBlockEntity block = place();
        block.updateData("say saved", true, true);
        // updateData and setPowered both reach the client copy.
        block.setPowered(true);
        assertEquals("say saved", onClient().getScript());
        assertTrue(onClient().isRepeating());

        ScriptBlockEntity loaded = new ScriptBlockEntity(POS, block.getBlockState());
        // The fresh entity sits in no level, so the restored isActive comes from the saved data
        // and not from the neighbours.
        loaded.loadWithComponents(block.saveWithoutMetadata(null), null);
        assertEquals(List.of("say saved", true, true, true), List.of(loaded.getScript(), loaded.isRepeating(), loaded.needsRedstone(), loaded.isActive()));
    }
}
