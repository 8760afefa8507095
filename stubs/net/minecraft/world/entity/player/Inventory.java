// Stand-in for Minecraft's Inventory: the nine hotbar slots and the selected one.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[9];
    public int f_35977_;
    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
}
