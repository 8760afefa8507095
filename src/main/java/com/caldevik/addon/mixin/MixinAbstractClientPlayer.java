package com.caldevik.addon.mixin;

import com.caldevik.addon.client.ClientPossessionHandler;

import io.redspace.ironsspellbooks.player.ClientMagicData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces SHADOW_SKIN for the local player while it casts possession; ClientMagicData holds only
 * the local player's casting state, so other players keep their skin. With require = 0 the mixin
 * still loads if neither listed method name matches, and then no override happens.
 */
@Mixin(AbstractClientPlayer.class)
public class MixinAbstractClientPlayer {

    @Inject(
            method = { "getSkinTextureLocation", "m_110006_" },
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 0
    )
    private void possession$overrideSkinTexture(CallbackInfoReturnable<ResourceLocation> cir) {
        // Any exception leaves the return value unset, so the vanilla skin is used.
        try {
            if ((Object) this == Minecraft.m_91087_().f_91074_ && ClientMagicData.isCasting()) {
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
