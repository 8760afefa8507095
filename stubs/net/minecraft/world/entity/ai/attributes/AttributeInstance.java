// Stand-in for Minecraft's AttributeInstance: the value of one attribute of an entity.
package net.minecraft.world.entity.ai.attributes;

public record AttributeInstance(double m_22135_) {
}
