// Stand-in for Minecraft's Ghast: a mob kind.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Ghast extends Mob {
    public Ghast(Level level) { super(level, 4.0f, 4.0f, 2.6f); }
}
