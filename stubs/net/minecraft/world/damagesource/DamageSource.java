// Stand-in for Minecraft's DamageSource: the kind of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String kind, Entity causing) {
    public boolean bypassesInvulnerability() { return kind.equals("genericKill"); }
}
