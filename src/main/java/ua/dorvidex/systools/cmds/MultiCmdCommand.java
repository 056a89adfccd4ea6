/*
 * Adds an operator-only /multicmd that splits its text on semicolons and runs each piece through
 * the server's command dispatcher with the caller's own source. Successes and thrown failures are
 * counted separately, and a summary is sent at the end. The command returns 1 when at least one
 * piece ran without throwing.
 */
package ua.dorvidex.systools.cmds;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class MultiCmdCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("multicmd")
                .requires(source -> source.hasPermission(2)) // Вимагає права оператора
                .then(Commands.argument("commands", StringArgumentType.greedyString())
                        .executes(context -> {
                            CommandSourceStack source = context.getSource();
                            String rawInput = StringArgumentType.getString(context, "commands");
                            // Ділимо рядок по крапці з комою
                            String[] commands = rawInput.split(";");
                            int executedCount = 0;
                            int failCount = 0;
                            for (String cmd : commands) {
                                // Видаляємо зайві пробіли до і після команди
                                cmd = cmd.trim();

                                // Пропускаємо порожні команди (наприклад, якщо в кінці рядка стоїть ";")
                                if (cmd.isEmpty()) continue;

                                // Відрізаємо слеш на початку, якщо гравець його поставив
                                if (cmd.startsWith("/")) {
                                    // Only a single leading slash is removed, as the dispatcher
                                    // expects commands without it.
                                    cmd = cmd.substring(1);
                                }
                                try {
                                    // Проганяємо кожну окрему частинку через стандартний двигун Minecraft
                                    source.getServer().getCommands().getDispatcher().execute(cmd, source);
                                    executedCount++;
                                } catch (Exception e) {
                                    failCount++;
                                    source.sendFailure(Component.literal("Critical error executing: /" + cmd));
                                }
                            }
                            // Copied into finals because the message lambdas need effectively
                            // final values.
                            final int total = executedCount;
                            final int fails = failCount;
                            if (fails > 0) {
                                source.sendSuccess(() -> Component.literal("§e[MultiCmd] §aExecuted: " + total + " §cFailed: " + fails), true);
                            } else {
                                source.sendSuccess(() -> Component.literal("§e[MultiCmd] §aSuccessfully executed " + total + " command(s)!"), true);
                            }
                            // With "say a;bogus", total is 1 and fails is 1, so the command still
                            // reports success to its caller.
                            return total > 0 ? 1 : 0;
                        })));
    }
}
