// Plain stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();

    protected Player(Level level, String name) { super(EntityType.PLAYER, level); this.name = name; }

    @Override
    public Component getName() { return Component.literal(name); }
    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.items.get(inventory.selected); }
    public Vec3 getEyePosition() { return position().add(0, 1.62, 0); }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(getXRot());
        double yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Steps along the look ray 0.01 at a time to the first non-air block and ignores partialTicks
     * and hitFluids, which Minecraft honours.
     */
    public HitResult pick(double distance, float partialTicks, boolean hitFluids) {
        Vec3 eye = getEyePosition();
        Vec3 look = getLookAngle();
        for (double travelled = 0; travelled <= distance; travelled += 0.01) {
            Vec3 point = eye.add(look.scale(travelled));
            BlockPos pos = BlockPos.containing(point);
            if (!level().getBlockState(pos).isAir()) return new BlockHitResult(point, pos, false);
        }
        return new BlockHitResult(eye.add(look.scale(distance)), null, true);
    }
}
