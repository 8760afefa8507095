// Stand-in for Minecraft's Entity: position, rotation, motion, box and flags of anything in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Unlike the game, the partial tick is ignored, so eye and look come from the current position;
 * the ray pick steps 0.05 along the look and tests only the level's set of solid blocks, ignoring
 * fluids; teleporting just sets the position; spectator is always false; and each damage-source
 * call builds a new factory. Resizing only posts the size event to update eye height.
 */
public class Entity {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final int id = COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final Level level;
    private final float width, height, defaultEyeHeight;
    private float eyeHeight;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.ZERO;
    public double f_19854_, f_19855_, f_19856_, f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_, f_19787_, f_19867_;
    public boolean f_19794_, f_19812_;
    public boolean onGround, removed, noGravity, invisible, invulnerable;
    public float fallDistance;

    public Entity(Level level) { this(level, 0.6f, 1.8f, 1.62f); }
    protected Entity(Level level, float width, float height, float eyeHeight) { this.level = level; this.width = width; this.height = height; this.defaultEyeHeight = this.eyeHeight = eyeHeight; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public void m_146926_(float pitch) { xRot = pitch; }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public float m_20192_() { return eyeHeight; }
    public Vec3 m_20299_(float partial) { return new Vec3(x, y + eyeHeight, z); }
    public Vec3 m_20252_(float partial) {
        double p = Math.toRadians(xRot), w = Math.toRadians(yRot);
        return new Vec3(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public BlockPos m_20183_() { return BlockPos.containing(m_20182_()); }
    public HitResult m_19907_(double distance, float partial, boolean fluids) {
        Vec3 eye = m_20299_(partial), look = m_20252_(partial);
        for (double d = 0; d <= distance; d += 0.05) {
            Vec3 at = eye.m_82549_(look.m_82490_(d));
            if (level.solidBlocks.contains(BlockPos.containing(at))) return new BlockHitResult(BlockPos.containing(at));
        }
        return new HitResult(HitResult.Type.MISS);
    }
    public boolean m_6084_() { return !removed; }
    public boolean m_5833_() { return false; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean b) { noGravity = b; }
    public boolean m_20096_() { return onGround; }
    public void m_183634_() { fallDistance = 0; }
    public void m_6842_(boolean b) { invisible = b; }
    public void m_20331_(boolean b) { invulnerable = b; }
    public MinecraftServer m_20194_() { return level.getServer(); }
    public DamageSources m_269291_() { return new DamageSources(); }
    public Component m_5446_() { return Component.m_237113_(getClass().getSimpleName()); }
    public void m_6210_() {
        EntityEvent.Size event = new EntityEvent.Size(this, defaultEyeHeight);
        MinecraftForge.EVENT_BUS.post(event);
        eyeHeight = event.getNewEyeHeight();
    }
}
