// Stand-in for Minecraft's Creeper: a mob that can be ignited.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Creeper extends Mob {
    public boolean ignited;
    public Creeper(Level level) { super(level); }
    public void m_32312_() { ignited = true; }
}
