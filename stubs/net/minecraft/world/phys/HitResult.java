// Stand-in for Minecraft's HitResult: what a ray met.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }
    private final Type type;
    protected final Vec3 location;
    public HitResult(Type type, Vec3 location) { this.type = type; this.location = location; }
    public Type m_6662_() { return type; }
}
