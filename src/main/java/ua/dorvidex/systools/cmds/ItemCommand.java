/*
 * Adds an operator-only /itemcommand that stores a command string on the main-hand item's custom
 * data under SystoolsBoundCommand, plus a clear subcommand that removes it again. Both branches
 * read a copy of the custom data tag, edit the copy and write a new CustomData back, since the
 * stored component is not changed in place. Brigadier tries the literal "clear" before the greedy
 * argument, so "/itemcommand clear" removes the binding rather than binding the word "clear".
 */
package ua.dorvidex.systools.cmds;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ItemCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("itemcommand")
                .requires(source -> source.hasPermission(2)) // Права Оператора
                .then(Commands.argument("command", StringArgumentType.greedyString())
                        .executes(context -> {
                            // Throws when the source is not a player (console, command block),
                            // which fails the command.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            ItemStack item = player.getMainHandItem(); // Беремо предмет з правої руки

                            if (item.isEmpty()) {
                                context.getSource().sendFailure(Component.literal("You must hold an item in your main hand!"));
                                return 0;
                            }

                            String rawCmd = StringArgumentType.getString(context, "command");
                            // Only one leading slash is removed: "/say hi" becomes "say hi", and
                            // "say hi" is kept as is.
                            String cmd = rawCmd.startsWith("/") ? rawCmd.substring(1) : rawCmd; // Стираємо слеш

                            // Отримуємо NBT предмета
                            CustomData customData = item.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                            // copyTag returns a copy, so the edit below has no effect until
                            // item.set stores it.
                            CompoundTag tag = customData.copyTag();

                            // Зберігаємо нашу команду!
                            tag.putString("SystoolsBoundCommand", cmd);

                            // Кладемо NBT назад на предмет
                            item.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

                            // Passing true also broadcasts the message to other operators.
                            context.getSource().sendSuccess(() -> Component.literal("Command /" + cmd + " successfully bound to the item!"), true);
                            return 1;
                        }))
                // Підкоманда для очищення!
                .then(Commands.literal("clear")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            ItemStack item = player.getMainHandItem();

                            CustomData customData = item.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                            // Nothing is written when the key is absent, so clearing an unbound
                            // item leaves it untouched.
                            if (!customData.contains("SystoolsBoundCommand")) {
                                context.getSource().sendFailure(Component.literal("This item does not have a bound command."));
                                return 0;
                            }

                            CompoundTag tag = customData.copyTag();
                            tag.remove("SystoolsBoundCommand");

                            // Якщо NBT стало порожнім - повністю видаляємо компонент
                            if (tag.isEmpty()) {
                                item.remove(DataComponents.CUSTOM_DATA);
                            } else {
                                item.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                            }

                            context.getSource().sendSuccess(() -> Component.literal("Command binding cleared!"), true);
                            return 1;
                        })));
    }
}
