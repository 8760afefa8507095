/*
 * Swaps the texture a player renderer returns for the shadow skin while the local player is
 * casting a spell whose id contains "possession", so the model drawn for that player changes with
 * it.
 */
package com.caldevik.addon.mixin;

import com.caldevik.addon.client.ClientPossessionHandler;

import io.redspace.ironsspellbooks.player.ClientMagicData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerRenderer.class)
public class MixinPlayerRenderer {

    /**
     * The three names are matched exactly as written because remap is off, and require = 0 lets
     * loading continue if none is found, leaving textures untouched.
     */
    @Inject(
            method = {
                    "getTextureLocation",
                    "m_5478_",
                    "m_7858_"
            },
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 0
    )
    private void possession$overridePlayerRendererTexture(AbstractClientPlayer player, CallbackInfoReturnable<ResourceLocation> cir) {
        try {
            // The identity check against the client's own player keeps every other rendered player
            // on their usual texture.
            if (player == Minecraft.m_91087_().f_91074_ && ClientMagicData.isCasting()) {
                String spellId = ClientMagicData.getCastingSpellId();
                if (spellId != null && spellId.contains("possession")) {
                    cir.setReturnValue(ClientPossessionHandler.SHADOW_SKIN);
                }
            }
        } catch (Exception ignored) {
            // fall back to the normal skin
        }
    }
}
