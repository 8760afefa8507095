// Stand-in for Minecraft's Potions.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion f_43582_ = new Potion("poison");
}
