// Stand-in for Minecraft's ProjectileUtil: the entity a segment meets first.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity e : level.getEntities(shooter, area, filter)) {
            var hit = e.m_20191_().m_82400_(0.3).clip(from, to);
            if (hit.isPresent() && hit.get().m_82546_(from).m_82553_() < bestDistance) {
                bestDistance = hit.get().m_82546_(from).m_82553_();
                // This result holds only the entity; Minecraft's also records the hit point.
                best = new EntityHitResult(e);
            }
        }
        return best;
    }
}
