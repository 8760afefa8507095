// Stand-in for Minecraft's ParticleTypes: the particles the add-on draws.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123783_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("sonic_boom");
}
