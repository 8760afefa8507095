// Stand-in for Minecraft's Parrot: a flying mob with flapping wings.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Parrot extends Mob implements FlyingAnimal {
    public float f_29350_, f_29353_, f_29351_;
    public Parrot(Level level) { super(level, 0.5f, 0.9f, 0.55f); }
}
