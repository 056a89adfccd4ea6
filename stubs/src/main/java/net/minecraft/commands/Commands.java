// Plain stand-in for Minecraft.
package net.minecraft.commands;

import java.util.function.Function;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/** The server's dispatcher, holding the vanilla commands say, setblock, gamerule and execute if block. */
public class Commands {
    /** x y z, each a number, ~ or ~offset from the source's position. */
    private static final ArgumentType<Function<CommandSourceStack, BlockPos>> POSITION = reader -> {
        double[] value = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) reader.expect(' ');
            // Only ~ relative coordinates are read; Minecraft also accepts ^ local coordinates,
            // which fail here.
            if (relative[i] = reader.canRead() && reader.peek() == '~') reader.skip();
            if (!relative[i] || reader.canRead() && reader.peek() != ' ') value[i] = reader.readDouble();
        }
        return source -> BlockPos.containing(new Vec3(value[0], value[1], value[2]).add(relative[0] ? source.getPosition().x : 0,
                relative[1] ? source.getPosition().y : 0, relative[2] ? source.getPosition().z : 0));
    };
    private static final ArgumentType<Block> BLOCK = reader -> {
        ResourceLocation id = ResourceLocation.read(reader);
        if (BuiltInRegistries.BLOCK.get(id) == null) throw CommandSyntaxException.of("Unknown block type '" + id + "'");
        return BuiltInRegistries.BLOCK.get(id);
    };
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("say").requires(source -> source.hasPermission(2))
                .then(argument("message", StringArgumentType.greedyString()).executes(context -> {
                    String line = "[" + context.getSource().getTextName() + "] " + StringArgumentType.getString(context, "message");
                    for (ServerPlayer player : context.getSource().getLevel().players()) player.sendSystemMessage(Component.literal(line));
                    return 1;
                })));
        dispatcher.register(literal("setblock").requires(source -> source.hasPermission(2))
                .then(argument("pos", POSITION).then(argument("block", BLOCK).executes(context -> {
                    BlockPos pos = position(context);
                    // Sets the block without Minecraft's loaded-position check or its replace,
                    // keep and destroy modes.
                    context.getSource().getLevel().setBlock(pos, context.getArgument("block", Block.class).defaultBlockState(), 3);
                    context.getSource().sendSuccess(() -> Component.literal("Changed the block at " + pos.x() + ", " + pos.y() + ", " + pos.z()), true);
                    return 1;
                }))));
        dispatcher.register(literal("gamerule").requires(source -> source.hasPermission(2))
                .then(literal("maxCommandChainLength").executes(context -> 65536)));
        dispatcher.register(literal("execute").requires(source -> source.hasPermission(2)).then(literal("if").then(literal("block")
                .then(argument("pos", POSITION).then(argument("block", BLOCK).then(literal("run")
                        .then(argument("command", StringArgumentType.greedyString()).executes(context ->
                                context.getSource().getLevel().getBlockState(position(context)).getBlock() == context.getArgument("block", Block.class)
                                        ? dispatcher.execute(StringArgumentType.getString(context, "command"), context.getSource()) : 0))))))));
    }

    private static BlockPos position(CommandContext<CommandSourceStack> context) {
        return ((Function<CommandSourceStack, BlockPos>) context.getArgument("pos", Function.class)).apply(context.getSource());
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Drops one leading '/', runs the command and reports a failure to the source instead of throwing. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }
}
