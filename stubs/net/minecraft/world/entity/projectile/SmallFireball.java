// Stand-in for Minecraft's SmallFireball: a projectile that starts at its owner and moves along a direction.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SmallFireball extends Projectile {
    public SmallFireball(Level level, LivingEntity owner, double dx, double dy, double dz) { super(level, owner, dx, dy, dz); }
}
