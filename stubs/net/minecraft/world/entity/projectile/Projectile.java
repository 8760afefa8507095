// Stand-in for Minecraft's Projectile: an entity with an owner that can be shot.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Spread is ignored, unlike the game, so shots fly exactly along the direction.
 */
public class Projectile extends Entity {
    public final LivingEntity owner;
    protected Projectile(Level level, LivingEntity owner, Vec3 start) { super(level, 0.25f, 0.25f, 0.125f); this.owner = owner; m_6034_(start.f_82479_, start.f_82480_, start.f_82481_); }
    protected Projectile(Level level, LivingEntity owner, double dx, double dy, double dz) { this(level, owner, owner.m_20182_()); m_6686_(dx, dy, dz, 1, 0); }
    public void m_6686_(double x, double y, double z, float speed, float spread) { m_20256_(new Vec3(x, y, z).m_82541_().m_82490_(speed)); }
}
