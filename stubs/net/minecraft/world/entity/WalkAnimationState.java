// Stand-in for Minecraft's WalkAnimationState: limb swing speed and position.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;
    public void m_267771_(float f) { speed = f; }
    public float m_267731_() { return speed; }
    public void m_267590_(float f) { position = f; }
    public float m_267756_() { return position; }
}
