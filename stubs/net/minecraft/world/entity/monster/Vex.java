// Stand-in for Minecraft's Vex: a mob kind.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Vex extends Mob {
    public Vex(Level level) { super(level); }
}
