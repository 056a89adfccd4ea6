// Plain stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * PIG and ARROW create plain LivingEntity and Projectile objects, not Minecraft's Pig and
     * Arrow subclasses.
     */
    public static final EntityType<LivingEntity> PIG = new EntityType<>(LivingEntity::new, "Pig", 0.9F);
    public static final EntityType<Projectile> ARROW = new EntityType<>(Projectile::new, "Arrow", 0.5F);
    public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> null, "Player", 0.6F);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final String name;
    private final float width;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, String name, float width) {
        this.factory = factory;
        this.name = name;
        this.width = width;
    }

    public T create(Level level) { return factory.apply(this, level); }
    public Component getDescription() { return Component.literal(name); }
    public float getWidth() { return width; }
}
