// Stand-in for Minecraft's Blaze: a mob kind.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Blaze extends Mob {
    public Blaze(Level level) { super(level); }
}
