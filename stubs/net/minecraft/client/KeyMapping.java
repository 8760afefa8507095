// Stand-in for Minecraft's KeyMapping: a key held down and its queued clicks.
package net.minecraft.client;

public class KeyMapping {
    public boolean down;
    private int clicks;
    public boolean m_90857_() { return down; }
    public boolean m_90859_() { if (clicks == 0) return false; clicks--; return true; }
    public void click() { clicks++; }
}
