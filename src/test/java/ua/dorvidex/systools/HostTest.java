/*
 * Base for the integration tests. Subclasses share one captured mod-load error log, get a new
 * server and operator player before each test, and drive them through the command, tick and
 * message helpers.
 */
package ua.dorvidex.systools;

import java.io.*;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once as the host does, and starts a fresh server with the op "Dev" for each test. */
public abstract class HostTest {
    /**
     * This is static, so it is initialised when HostTest first loads. The mod therefore loads once
     * per JVM, and every subclass reads the same error text.
     */
    protected static final String LOAD_LOG = errorOutput(ModLoader::load);
    protected MinecraftServer server;
    protected ServerPlayer dev;

    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        // Level 4 makes Dev an operator. Tests that need a non-operator join another player with a
        // lower level.
        dev = server.join("Dev", 4);
    }

    protected static String errorOutput(Runnable task) {
        PrintStream err = System.err;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setErr(new PrintStream(output, true));
        try {
            task.run();
        } finally {
            // Restoring the old stream in finally keeps later errors on the console even when the
            // task throws. In that case the exception propagates and nothing is returned.
            System.setErr(err);
        }
        return output.toString();
    }

    protected void command(String line) {
        server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), line);
    }

    protected String lastMessage() {
        // Throws when the player has received nothing, since index -1 is out of range.
        return dev.received.get(dev.received.size() - 1);
    }

    protected List<String> said() {
        // Keeps only bracketed lines such as "[Dev] one" from say, and drops plain feedback and
        // error text.
        return dev.received.stream().filter(line -> line.startsWith("[")).toList();
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }
}
