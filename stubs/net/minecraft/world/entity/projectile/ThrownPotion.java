// Stand-in for Minecraft's ThrownPotion: a thrown potion that starts at its owner's eye.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownPotion extends Projectile {
    public ItemStack item = ItemStack.EMPTY;
    public ThrownPotion(Level level, LivingEntity owner) { super(level, owner, owner.m_20299_(1)); }
    public void m_37446_(ItemStack stack) { item = stack; }
}
