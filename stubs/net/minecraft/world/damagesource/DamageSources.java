// Stand-in for Minecraft's DamageSources: makes damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Sources carry a kind string, not registered damage types.
 */
public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mobAttack", mob); }
    public DamageSource m_269285_(Entity warden) { return new DamageSource("sonicBoom", warden); }
    public DamageSource playerAttack(Entity player) { return new DamageSource("player", player); }
    public DamageSource genericKill() { return new DamageSource("genericKill", null); }
}
