// Plain stand-in for Minecraft.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Projectile extends Entity {
    private Entity owner;

    public Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    /**
     * Sets only the motion, where Minecraft's shoot also turns the projectile to face it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0075 * inaccuracy;
        setDeltaMovement(new Vec3(x, y, z).normalize().add(
                level().getRandom().nextGaussian() * spread,
                level().getRandom().nextGaussian() * spread,
                level().getRandom().nextGaussian() * spread).scale(velocity));
    }
}
