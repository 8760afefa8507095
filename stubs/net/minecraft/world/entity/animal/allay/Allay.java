// Stand-in for Minecraft's Allay: a mob kind.
package net.minecraft.world.entity.animal.allay;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.level.Level;

public class Allay extends Mob implements FlyingAnimal {
    public Allay(Level level) { super(level); }
}
