/*
 * Adds an operator-only /shoot that creates an entity of the chosen registry type, applies parsed
 * speed, spread, fire and NBT, places it in front of the player's eyes and launches it along the
 * look direction. parseArgs turns the optional greedy text into a ShootParams, which executeShoot
 * reads. Projectiles are launched through Projectile.shoot, while every other entity gets its
 * velocity set directly.
 */
package ua.dorvidex.systools.cmds;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public class ShootCommand {

    /**
     * Raised by parseArgs when a '[' has no matching ']' after it.
     */
    private static final SimpleCommandExceptionType ERROR_INVALID_FORMAT =
            new SimpleCommandExceptionType(Component.literal("Syntax error! Check the square brackets [ ]."));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        dispatcher.register(Commands.literal("shoot")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("entity", ResourceArgument.resource(buildContext, Registries.ENTITY_TYPE))
                        // Маршрут без додаткових аргументів:
                        .executes(context -> executeShoot(context, ""))
                        // А всі аргументи в одну грядку:
                        .then(Commands.argument("args", StringArgumentType.greedyString())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(
                                        new String[]{"5.0", "3.0[OnFire=true]", "5.0[inaccuracy=1.0,OnFire=true]", "3.0 {}"}, builder))
                                .executes(context -> executeShoot(context, StringArgumentType.getString(context, "args")))
                        )
                )
        );
    }

    private static int executeShoot(CommandContext<CommandSourceStack> context, String rawArgs) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.getPlayerOrException();
        ServerLevel level = source.getLevel();
        // Parsing happens before the entity is created, so a syntax error aborts without side
        // effects.
        ShootParams params = parseArgs(rawArgs);

        EntityType<?> entityType = ResourceArgument.getResource(context, "entity", Registries.ENTITY_TYPE).value();

        // Створюємо пусту сутність
        Entity entity = entityType.create(level);
        if (entity == null) {
            source.sendFailure(Component.literal("Failed to create this entity!"));
            return 0;
        }

        // Накладаємо наш кастомний NBT
        if (params.nbt != null) {
            // Saving the fresh entity first and merging the overrides into that tag keeps every
            // field the user did not name; merge replaces matching keys, so {NoGravity:1b} changes
            // only that flag.
            CompoundTag entityTag = entity.saveWithoutId(new CompoundTag());
            entityTag.merge(params.nbt);
            entity.load(entityTag);
        }

        if (params.onFire) {
            // 100 seconds of burning, i.e. 2000 ticks at 20 ticks per second.
            entity.igniteForSeconds(100.0F);
        }

        Vec3 eyePos = player.getEyePosition();
        Vec3 lookVec = player.getLookAngle();
        RandomSource random = level.getRandom();

        // Ставимо точку спавну трохи перед гравцем
        double spawnOffset = Math.max(1.5, entity.getBbWidth() + 0.5);
        // The look angle is a unit vector, so the scale is the distance in blocks.
        Vec3 spawnPos = eyePos.add(lookVec.scale(spawnOffset));

        entity.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
        entity.setYRot(player.getYRot());
        entity.setXRot(player.getXRot());

        // Снаряди запускаємо через shoot, решту кидаємо через інерцію
        if (entity instanceof Projectile projectile) {
            // The owner is set before shooting so hits and kills are attributed to the player.
            projectile.setOwner(player);
            // Снаряди кидають нашу повну потужність!
            projectile.shoot(lookVec.x, lookVec.y, lookVec.z, (float) params.speed, params.inaccuracy);
        } else {
            // Логіка розльоту Блоку, мобів та Предметів
            Vec3 motion = lookVec;
            // Each axis gets Gaussian noise with standard deviation 0.0075 times inaccuracy, e.g.
            // 0.0075 for inaccuracy 1.0, and the result is renormalized so the final speed still
            // equals params.speed.
            if (params.inaccuracy > 0.0F) {
                motion = motion.add(
                        random.nextGaussian() * 0.0075 * params.inaccuracy,
                        random.nextGaussian() * 0.0075 * params.inaccuracy,
                        random.nextGaussian() * 0.0075 * params.inaccuracy
                ).normalize();
            }
            // Delta movement is in blocks per tick, so speed 3.0 moves the entity 3 blocks per
            // tick at launch.
            entity.setDeltaMovement(motion.scale(params.speed));
        }

        // Until this call the entity exists only in memory; nothing is visible in the world before
        // it.
        level.addFreshEntity(entity);
        source.sendSuccess(() -> Component.literal("Shot entity: " + entityType.getDescription().getString() + " (Speed: " + params.speed + ", Spread: " + params.inaccuracy + ", OnFire: " + params.onFire + ")"), true);
        return 1;
    }

    /**
     * Holds the values parseArgs fills in; the field initializers are the defaults when a part is
     * omitted.
     */
    private static class ShootParams {
        double speed = 3.0;
        float inaccuracy = 0.0F; // 0.0 = точний постріл, більше = сильніший розліт
        boolean onFire = false;
        CompoundTag nbt = null;
    }

    /**
     * Reads up to three optional parts in fixed order: a speed number, a bracketed key=value list
     * and an NBT compound. For example, "5.0[inaccuracy=1.0,OnFire=true] {Glowing:1b}" gives speed
     * 5.0, inaccuracy 1.0, onFire true and nbt {Glowing:1b}.
     */
    private static ShootParams parseArgs(String input) throws CommandSyntaxException {
        ShootParams params = new ShootParams();
        // Null or blank input returns the defaults untouched.
        if (input == null || input.isBlank()) return params;

        StringReader reader = new StringReader(input);

        // 1. Швидкість (читаємо число, доки не наштовхнемось на пробіл, [ або {)
        reader.skipWhitespace();
        // A digit, minus or dot starts the speed; otherwise speed stays 3.0 and parsing moves on.
        // readDouble stops at the first character that cannot be part of a number, such as '[' in
        // "3.0[".
        if (reader.canRead() && (Character.isDigit(reader.peek()) || reader.peek() == '-' || reader.peek() == '.')) {
            params.speed = reader.readDouble();
        }

        // 2. Параметри у квадратних дужках [inaccuracy=1.0, OnFire=true]
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            // The list runs up to the first ']' after the '[', so values cannot themselves contain
            // ']'.
            int endBracket = input.indexOf(']', reader.getCursor());
            if (endBracket == -1) throw ERROR_INVALID_FORMAT.create();
            String paramsStr = input.substring(reader.getCursor(), endBracket);
            reader.setCursor(endBracket + 1);

            // Pairs without exactly one '=' are skipped, and keys are case-insensitive. Values are
            // lowercased too, so "TRUE" parses as true; any other value gives false.
            for (String pair : paramsStr.split(",")) {
                String[] kv = pair.split("=");
                if (kv.length == 2) {
                    String k = kv[0].trim().toLowerCase();
                    String v = kv[1].trim().toLowerCase();
                    if (k.equals("inaccuracy")) params.inaccuracy = Float.parseFloat(v);
                    if (k.equals("onfire")) params.onFire = Boolean.parseBoolean(v);
                }
            }
        }

        // 3. Чистий NBT у фігурних дужках { ... }
        reader.skipWhitespace();
        // Whatever remains after the brackets is parsed as SNBT and must form a compound like
        // {NoGravity:1b}; malformed text makes parseTag throw a CommandSyntaxException.
        if (reader.canRead()) {
            String nbtStr = input.substring(reader.getCursor()).trim();
            if (!nbtStr.isEmpty()) {
                params.nbt = TagParser.parseTag(nbtStr);
            }
        }
        return params;
    }
}
