// Plain stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    /**
     * Only posts LivingDeathEvent, with no drops or death state after it.
     */
    public void die(DamageSource source) { NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)); }
}
