// Stand-in for Minecraft's Warden: a mob kind.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Warden extends Mob {
    public Warden(Level level) { super(level, 0.9f, 2.9f, 2.4f); }
}
