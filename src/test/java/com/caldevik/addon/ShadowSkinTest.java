/*
 * Checks that the add-on's resources match its code and that the shadow skin appears only while
 * casting. It checks that the mixin config and mods.toml name the real mixin classes and mod id,
 * and that the skin texture file exists. It checks that a cast in the example swaps the skin until
 * the next tick, and that the texture injectors give the shadow skin to the casting local player
 * only. The injectors are called by reflection through inject, and the static casting state they
 * read is reset after every test.
 */
package com.caldevik.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldevik.addon.client.ClientPossessionHandler;
import com.caldevik.addon.example.PossessionExample;
import com.caldevik.addon.mixin.MixinAbstractClientPlayer;
import com.caldevik.addon.mixin.MixinPlayerRenderer;

import io.redspace.ironsspellbooks.player.ClientMagicData;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class ShadowSkinTest {
    /**
     * ClientMagicData keeps casting state in a static field, so without this reset a test that
     * starts a cast would leak it into the next test.
     */
    @AfterEach
    void stopCasting() {
        ClientMagicData.setCasting(null);
    }

    private static String resource(String name) throws Exception {
        // A missing resource gives a null stream; try-with-resources skips closing null, so
        // readAllBytes throws NullPointerException and the test fails there.
        try (InputStream in = ShadowSkinTest.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void resourcesNameTheModTheMixinsAndTheSkin() throws Exception {
        String mixins = resource("/possession_addon.mixins.json");
        assertTrue(mixins.contains("\"package\": \"" + MixinPlayerRenderer.class.getPackageName() + "\""));
        assertTrue(mixins.contains("\"" + MixinAbstractClientPlayer.class.getSimpleName() + "\""));
        assertTrue(mixins.contains("\"" + MixinPlayerRenderer.class.getSimpleName() + "\""));
        // Takes the first modId entry; the value must be quoted and non-empty to match.
        Matcher modId = Pattern.compile("modId=\"([^\"]+)\"").matcher(resource("/META-INF/mods.toml"));
        assertTrue(modId.find());
        assertEquals(PossessionAddon.MODID, modId.group(1));
        ResourceLocation skin = ClientPossessionHandler.SHADOW_SKIN;
        // The texture must be on the classpath at /assets/<namespace>/<path>.
        assertNotNull(getClass().getResource("/assets/" + skin.getNamespace() + "/" + skin.getPath()));
    }

    private static ResourceLocation inject(Object mixin, String method, Object... args) throws Exception {
        // Cancellable, because in Mixin setting a return value cancels the callback, which throws
        // on a callback that cannot be cancelled.
        CallbackInfoReturnable<ResourceLocation> cir = new CallbackInfoReturnable<>("getTextureLocation", true);
        // The callback goes after the hooked method's own arguments, so inject(renderer, injector,
        // local) invokes the injector with (local, cir).
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = cir;
        // Matches by name only and takes the first declared method found.
        Method m = Arrays.stream(mixin.getClass().getDeclaredMethods()).filter(x -> x.getName().equals(method)).findFirst().orElseThrow();
        m.setAccessible(true);
        m.invoke(mixin, all);
        // Null when the injector never set a return value, which the tests read as no override.
        return cir.getReturnValue();
    }

    @Test
    void castingDrawsTheLocalPlayerWithTheShadowSkin() {
        PossessionExample game = new PossessionExample();
        assertTrue(game.cast());
        assertEquals(ClientPossessionHandler.SHADOW_SKIN, game.skin);
        game.tick();
        assertEquals(PossessionExample.DEFAULT_SKIN, game.skin);
    }

    @Test
    void mixinsGiveTheShadowSkinToTheCastingLocalPlayerOnly() throws Exception {
        LocalPlayer local = new PossessionExample().localPlayer;
        AbstractClientPlayer other = new AbstractClientPlayer(new ClientLevel(), UUID.randomUUID());
        MixinPlayerRenderer renderer = new MixinPlayerRenderer();
        String injector = "possession$overridePlayerRendererTexture";

        // With no cast active, the injector leaves the texture alone even for the local player.
        assertNull(inject(renderer, injector, local));
        // Any non-null id makes isCasting true.
        ClientMagicData.setCasting("possession_addon:possession");
        assertEquals(ClientPossessionHandler.SHADOW_SKIN, inject(renderer, injector, local));
        assertNull(inject(renderer, injector, other));
        // The skin mixin's own instance is some other player than the local one.
        assertNull(inject(new MixinAbstractClientPlayer(), "possession$overrideSkinTexture"));
    }
}
