// Stand-in for Mojang's RenderSystem: keeps the texture bound to each shader unit.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final Map<Integer, ResourceLocation> TEXTURES = new HashMap<>();
    public static void setShaderTexture(int unit, ResourceLocation texture) { TEXTURES.put(unit, texture); }
    public static ResourceLocation getShaderTexture(int unit) { return TEXTURES.get(unit); }
}
