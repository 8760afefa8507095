// Stand-in for Minecraft's Chicken: a small mob with flapping wings and, like the game's passive animals, no attack damage.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Chicken extends Mob {
    public float f_28226_, f_28229_, f_28227_;
    public Chicken(Level level) { super(level, 0.4f, 0.7f, 0.65f); attributes.remove(Attributes.f_22281_); }
}
