package ua.dorvidex.systools;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeEach;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

/** Loads the mod once through the host, as the game does, and starts a fresh server with the op "Dev" for each test. */
public abstract class HostTest {
    protected static final String LOAD_LOG = load();
    protected MinecraftServer server;
    protected ServerPlayer dev;

    private static String load() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            ModLoader.load();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        dev = server.join("Dev", 4);
    }

    /** Dev types a command line. */
    protected void command(String line) {
        server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), line);
    }

    protected String lastMessage() {
        return dev.received.get(dev.received.size() - 1);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }
}
