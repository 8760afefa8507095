/*
 * Checks what the client does while possessing: the eye height and hidden player body, a camera
 * pulled back to the local player, angles and limb animation copied onto the mob in third person,
 * and the restore after casting again. It also covers a chicken's flap, input ignored while a
 * screen is open, a click on a block reaching no mob, and a held bow drawn by both player and mob.
 */
package com.caldevik.addon;

import static com.caldevik.addon.PossessionTest.possess;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldevik.addon.example.PossessionExample;
import com.caldevik.addon.possession.PossessionManager;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Chicken;

import org.junit.jupiter.api.Test;

class ClientTest {
    @Test
    void theClientSeesThroughThePossessedMob() {
        PossessionExample game = new PossessionExample();
        Mob ghast = possess(game, "Ghast", false);
        // The local player takes the possessed ghast's eye height, 2.6, and returns to 1.62 once
        // the possession ends.
        assertEquals(2.6f, game.localPlayer.m_20192_());
        assertFalse(game.drawn.contains(game.localPlayer.m_19879_()));
        assertFalse(game.drawn.contains(ghast.m_19879_()));
        // Pointing the camera at the mob is undone on the next tick; the view stays on the local
        // player.
        game.mc.m_91118_(ghast);
        game.tick();
        assertEquals(game.localPlayer, game.mc.m_91288_());

        game.mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        game.look(30, 5);
        // f_20884_ and f_267362_ are set on the local player so the test can see them copied onto
        // the ghast after one tick.
        game.localPlayer.f_20884_ = 25;
        game.localPlayer.f_267362_.m_267771_(0.7f);
        game.tick();
        assertTrue(game.drawn.contains(ghast.m_19879_()));
        assertEquals(30, ghast.m_146908_());
        assertEquals(25, ghast.f_20884_);
        assertEquals(0.7f, ghast.f_267362_.m_267731_());

        // Casting again ends the possession, which brings back the player's eye height and body
        // drawing.
        assertTrue(game.cast());
        game.tick();
        assertEquals(1.62f, game.localPlayer.m_20192_());
        assertTrue(game.drawn.contains(game.localPlayer.m_19879_()));
    }

    @Test
    void aChickenFlapsInTheAir() {
        PossessionExample game = new PossessionExample();
        Chicken chicken = (Chicken) possess(game, "Chicken", false);
        game.mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        game.key("jump").down = true;
        game.tick();
        // Holding jump for one tick while possessing a chicken sets its f_28227_ to 0.6.
        assertEquals(0.6f, chicken.f_28227_);
    }

    @Test
    void inputWithAScreenOpenIsLeftAlone() {
        PossessionExample game = new PossessionExample();
        possess(game, "Mob", false);
        Mob victim = game.spawn("Mob", 0, 0, 5, false);
        game.mc.f_91080_ = new Screen();
        // Sneaking or attacking would normally end the possession or hurt the victim; with a
        // screen open, neither happens.
        game.key("sneak").down = true;
        game.click(0);
        game.tick();
        assertTrue(PossessionManager.isPossessing(game.player));
        assertEquals(20, victim.health);
    }

    @Test
    void aClickAtABlockPassesThrough() {
        PossessionExample game = new PossessionExample();
        possess(game, "Mob", false);
        Mob victim = game.spawn("Mob", 0, 0, 5, false);
        // The block sits between the player at z 3 and the victim at z 5. The tick lets frame()
        // refresh the hit result so it lands on the block.
        game.block(new BlockPos(0, 1, 4));
        game.tick();
        game.click(0);
        game.tick();
        assertEquals(20, victim.health);
    }

    @Test
    void aHeldBowIsDrawnAndTheMobDrawsIt() {
        PossessionExample game = new PossessionExample();
        Mob skeleton = possess(game, "Mob", true);
        game.click(1);
        game.tick();
        // Using the bow puts both the mob's item-use state and its aggressive flag on, and
        // releasing clears both.
        assertTrue(skeleton.m_6117_() && skeleton.aggressive);
        game.release();
        game.tick();
        assertFalse(skeleton.m_6117_() || skeleton.aggressive);
    }
}
