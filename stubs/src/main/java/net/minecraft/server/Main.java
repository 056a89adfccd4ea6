// Plain stand-in for Minecraft.
package net.minecraft.server;

import java.io.*;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

public class Main {
    /**
     * Unlike Minecraft's startup, reads lines as commands or chat, ticking 20 times each.
     */
    public static void main(String[] args) throws IOException {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.join("Dev", 4);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        int printed = 0;
        for (String line; (line = input.readLine()) != null; ) {
            if (line.startsWith("/")) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            else player.chat(line);
            for (int tick = 0; tick < 20; tick++) server.tickServer();
            while (printed < player.received.size()) System.out.println(player.received.get(printed++));
        }
    }
}
