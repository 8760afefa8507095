// Stand-in for Minecraft's PlayerRenderer: a class only, the target of a mixin.
package net.minecraft.client.renderer.entity.player;

public class PlayerRenderer {
}
