// Stand-in for Minecraft's ItemStack: an item, a count and a potion.
package net.minecraft.world.item;

import net.minecraft.world.item.alchemy.Potion;

/**
 * The potion is a plain field here, not part of the stack's tag.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final int count;
    public Potion potion;
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public ItemStack m_41777_() { ItemStack copy = new ItemStack(item, count); copy.potion = potion; return copy; }
    public Item m_41720_() { return item; }
    public boolean m_41619_() { return item == Items.AIR || count <= 0; }
    public int m_41613_() { return count; }
    @Override public String toString() { return m_41619_() ? "empty" : count + " " + item + (potion == null ? "" : " of " + potion.name()); }
}
