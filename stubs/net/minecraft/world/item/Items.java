// Stand-in for Minecraft's Items: the items the add-on and the host use.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("air");
    public static final Item f_42412_ = new Item("arrow");
    public static final Item f_42736_ = new Item("splash_potion");
    public static final Item BOW = new BowItem("bow");
}
