// Stand-in for Minecraft's Snowball: a thrown projectile that starts at its owner's eye.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Snowball extends Projectile {
    public Snowball(Level level, LivingEntity owner) { super(level, owner, owner.m_20299_(1)); }
}
