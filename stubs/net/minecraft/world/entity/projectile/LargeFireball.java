// Stand-in for Minecraft's LargeFireball: a projectile with an explosion power.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LargeFireball extends Projectile {
    public final int power;
    public LargeFireball(Level level, LivingEntity owner, double dx, double dy, double dz, int power) { super(level, owner, dx, dy, dz); this.power = power; }
}
