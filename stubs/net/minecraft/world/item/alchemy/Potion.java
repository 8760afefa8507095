// Stand-in for Minecraft's Potion: a potion kind known by name.
package net.minecraft.world.item.alchemy;

public record Potion(String name) {
}
