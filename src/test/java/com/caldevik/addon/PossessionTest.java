/*
 * Drives possession end to end through PossessionExample: targeting and its failures, moving the
 * player into the mob and lending it items and flight, ending by casting again, by sneaking or by
 * the mob's or player's death or departure, steering on the server, and attacks and abilities for
 * each mob kind. possess() is also used by ClientTest.
 */
package com.caldevik.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldevik.addon.client.ClientPossessionHandler;
import com.caldevik.addon.example.PossessionExample;
import com.caldevik.addon.network.PacketSyncPossessionInput;
import com.caldevik.addon.network.PossessionNetwork;
import com.caldevik.addon.possession.PossessionManager;
import com.caldevik.addon.setup.ModSpells;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class PossessionTest {
    /** Spawns a mob 3 blocks ahead of the player, aims at it, casts and lets the client catch up. */
    static Mob possess(PossessionExample game, String kind, boolean bow) {
        // The mob is placed 3 blocks ahead along z from the player's position.
        Mob mob = game.spawn(kind, 0, 0, game.player.m_20189_() + 3, bow);
        // Yaw 0 faces the mob along z, and pitch 30 tilts the view down towards it on the ground.
        game.look(0, 30);
        assertTrue(game.cast());
        game.tick();
        return mob;
    }

    static String lastMessage(PossessionExample game) {
        // Throws when the player has received no message.
        return game.player.messages.get(game.player.messages.size() - 1);
    }

    @Test
    void chargingDrawsALineToTheAimedMob() {
        PossessionExample game = new PossessionExample();
        possess(game, "Mob", false);
        // Beyond onCast's 72 ring particles and the client ring's 16 a tick, both draw a line.
        assertTrue(game.level.particlesSent > 72);
        // The 40 charging ticks draw a ring of 16 particles each, 640 in all; a count above that
        // shows a line was drawn as well.
        assertTrue(game.clientLevel.particlesAdded > 40 * 16);
    }

    @Test
    void castingAtNothingNeedsATarget() {
        PossessionExample game = new PossessionExample();
        assertTrue(game.cast());
        assertEquals("Se necesita un objetivo", lastMessage(game));
        // Without a target the counts match the rings alone, so no line is drawn.
        assertEquals(72, game.level.particlesSent);
        assertEquals(40 * 16, game.clientLevel.particlesAdded);
        assertFalse(PossessionManager.isPossessing(game.player));
    }

    @Test
    void possessingMovesThePlayerIntoTheMob() {
        PossessionExample game = new PossessionExample();
        Mob chicken = game.spawn("Chicken", 0, 0, 3, true);
        chicken.m_146922_(90);
        chicken.m_21573_().moving = true;
        game.look(0, 30);
        assertTrue(game.cast());

        assertEquals("¡Poseyendo a Chicken!", lastMessage(game));
        // The player takes the chicken's position and yaw (90) at once, within cast() and without
        // another tick.
        assertEquals(3, game.player.m_20189_());
        assertEquals(90, game.player.m_146908_());
        assertEquals(Items.BOW, game.player.m_21205_().m_41720_());
        // The player's bow is a separate stack from the one the chicken holds.
        assertNotEquals(chicken.m_21205_(), game.player.m_21205_());
        assertEquals(64, game.player.m_21206_().m_41613_());
        assertEquals(Items.f_42412_, game.player.m_21206_().m_41720_());
        // Possession gives the player both the mayfly and the flying flags.
        assertTrue(game.player.m_150110_().f_35936_ && game.player.m_150110_().f_35935_);
        assertTrue(chicken.m_20068_() && chicken.f_19794_);
        // The chicken's navigation is stopped at the start.
        assertFalse(chicken.m_21573_().moving);
        assertTrue(game.player.invisible && game.player.invulnerable);
        // The client already knows the possessed id without a further tick.
        assertEquals(chicken.m_19879_(), ClientPossessionHandler.getPossessedEntityId());
    }

    @Test
    void startAndStopGuards() {
        PossessionExample game = new PossessionExample();
        ServerPlayer other = new ServerPlayer(game.server, game.level, UUID.randomUUID());
        other.m_6034_(0, 0, 3);
        game.level.m_7967_(other);
        game.look(0, 30);
        assertTrue(game.cast());
        // Another player is not a valid target.
        assertEquals("No se pudo poseer al objetivo.", lastMessage(game));

        Mob dead = game.spawn("Mob", 5, 0, 0, false);
        dead.dead = true;
        // A dead mob is refused.
        assertFalse(PossessionManager.startPossession(game.player, dead));
        Mob mob = game.spawn("Mob", 9, 0, 0, false);
        assertTrue(PossessionManager.startPossession(game.player, mob));
        // A second start while possessing is refused, and the first possession stays.
        assertFalse(PossessionManager.startPossession(game.player, game.spawn("Mob", -9, 0, 0, false)));
        assertEquals(mob.m_19879_(), PossessionManager.getPossessionData(game.player).getPossessedEntityId());

        PossessionManager.stopPossession(game.player);
        ItemStack held = new ItemStack(new Item("sword"));
        game.player.m_21008_(InteractionHand.MAIN_HAND, held);
        // A second stop with nothing possessed must leave the player's held item alone.
        PossessionManager.stopPossession(game.player);
        assertEquals(held, game.player.m_21205_());
    }

    @Test
    void castingAgainOrSneakingReleasesTheMob() {
        PossessionExample game = new PossessionExample();
        ItemStack sword = new ItemStack(new Item("sword")), torch = new ItemStack(new Item("torch"));
        game.player.m_21008_(InteractionHand.MAIN_HAND, sword);
        // The sword sits in slot 0, which is selected at the start, and the torch in slot 1.
        game.player.m_150109_().m_6836_(1, torch);
        Mob ghast = possess(game, "Ghast", false);
        game.slot(1);
        // Slot 1 is selected during the possession, so after it ends the sword is back in slot 0
        // and the main hand shows the torch from the selected slot.
        assertTrue(game.cast());

        assertEquals("Posesión finalizada.", lastMessage(game));
        assertEquals("sword", game.player.m_150109_().items[0].m_41720_().toString());
        assertEquals(torch, game.player.m_21205_());
        assertTrue(game.player.m_21206_().m_41619_());
        assertFalse(game.player.m_150110_().f_35936_ || game.player.m_150110_().f_35935_);
        assertFalse(game.player.invisible || game.player.invulnerable);
        assertFalse(ghast.f_19794_ || ghast.m_20068_() || ghast.aggressive);
        assertFalse(ClientPossessionHandler.isPossessing());
        // Ending a possession starts the spell's cooldown of 200 ticks, and a cast during it is
        // refused.
        assertEquals(200, MagicData.getPlayerMagicData(game.player).getPlayerCooldowns().getTicksLeft(ModSpells.POSSESSION_SPELL.get()));
        assertFalse(game.cast());

        // After 200 ticks the cooldown has run out; possess() then charges for another 40 ticks.
        for (int i = 0; i < 200; i++) game.tick();
        possess(game, "Mob", false);
        assertTrue(PossessionManager.isPossessing(game.player));
        // Holding sneak for one tick ends the possession.
        game.key("sneak").down = true;
        game.tick();
        assertFalse(PossessionManager.isPossessing(game.player));
    }

    @Test
    void theMobFollowsThePlayerUntilItIsGone() {
        PossessionExample game = new PossessionExample();
        Mob skeleton = possess(game, "Mob", true);
        game.player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42412_, 10));
        game.look(45, 10);
        game.forward = 1;
        // After two ticks of walking at yaw 45, the mob's position, angles, body and head yaw, and
        // motion all match the player's.
        game.tick();
        game.tick();

        assertEquals(game.player.m_20182_().toString(), skeleton.m_20182_().toString());
        assertNotEquals(3, skeleton.m_20189_());
        assertEquals(45, skeleton.m_146908_());
        assertEquals(10, skeleton.m_146909_());
        assertEquals(45, skeleton.f_20883_);
        assertEquals(45, skeleton.f_20885_);
        assertEquals(game.player.m_20184_().toString(), skeleton.m_20184_().toString());
        // The off hand, cut to 10 above, is back to 64.
        assertEquals(64, game.player.m_21206_().m_41613_());

        // A mob marked removed ends the possession on the next tick and makes the player visible
        // again.
        skeleton.removed = true;
        game.tick();
        assertFalse(PossessionManager.isPossessing(game.player));
        assertFalse(game.player.invisible);
    }

    @Test
    void steeringOnTheServer() {
        record Case(String kind, boolean jumping, double motionY, boolean noGravity) { }
        // Each case gives the mob kind, the jump flag sent, the expected vertical motion and the
        // expected no-gravity flag. Chicken and Parrot get -0.08 with no gravity; Ghast gets 0.35
        // when jumping, and otherwise the player's 0.5 with gravity on.
        for (Case c : List.of(new Case("Chicken", false, -0.08, true), new Case("Ghast", true, 0.35, true),
                new Case("Parrot", false, -0.08, true), new Case("Ghast", false, 0.5, false))) {
            PossessionExample game = new PossessionExample();
            Mob mob = possess(game, c.kind(), false);
            game.player.onGround = false;
            // The player's sideways motion of 1 is set on purpose; the assertion below expects the
            // mob's x motion to be 0.
            game.player.m_20334_(1, 0.5, 0);
            PossessionNetwork.sendToServer(new PacketSyncPossessionInput(0, 0, 0, 0, c.jumping()));
            assertEquals(c.motionY(), mob.m_20184_().f_82480_, c.kind());
            assertEquals(0, mob.m_20184_().f_82479_, c.kind());
            assertEquals(c.noGravity(), mob.m_20068_(), c.kind());
        }
    }

    @Test
    void steeringAFlyingMobClimbsWithJump() {
        PossessionExample game = new PossessionExample();
        Mob ghast = possess(game, "Ghast", false);
        game.player.m_150110_().f_35935_ = false;
        game.key("jump").down = true;
        game.tick();
        // Only the client's input packet gives the server player its flight back.
        assertTrue(game.player.m_150110_().f_35935_);
        game.tick();
        // On the second tick the player has risen, and the ghast sits at the same height without
        // gravity.
        assertTrue(game.player.m_20186_() > 0);
        assertEquals(game.player.m_20186_(), ghast.m_20186_());
        assertTrue(ghast.m_20068_());
        game.key("jump").down = false;
        game.tick();
        // Releasing jump turns the ghast's gravity back on.
        assertFalse(ghast.m_20068_());
    }

    @Test
    void leftClickAttacksWithTheMob() {
        PossessionExample game = new PossessionExample();
        possess(game, "Mob", false);
        Mob victim = game.spawn("Mob", 0, 0, 5, false);
        game.click(0);
        game.tick();
        // A plain Mob hits for 3, taking the victim from 20 to 17 without killing it.
        assertEquals(17, victim.health);
        assertTrue(victim.m_6084_());

        // A chicken has no attack damage attribute, so it hits for the fallback 5.
        game = new PossessionExample();
        possess(game, "Chicken", false);
        victim = game.spawn("Mob", 0, 0, 5, false);
        game.click(0);
        game.tick();
        assertEquals(15, victim.health);
    }

    @Test
    void rightClickUsesTheMobsAbility() {
        // For each kind, the expected ability effect is checked, followed by the sound count.
        for (String kind : List.of("Warden", "EnderMan", "Ghast", "Blaze", "WitherSkeleton", "Witch", "SnowGolem", "WitherBoss", "Creeper", "Mob")) {
            PossessionExample game = new PossessionExample();
            Mob mob = possess(game, kind, false);
            Mob victim = game.spawn("Mob", 0, 0, 5, false);
            // The block ahead and below, together with pitch 20, gives the EnderMan a spot to
            // teleport onto: (0.50, -1.00, 12.50), on top of the block.
            game.block(new BlockPos(0, -2, 12));
            game.look(0, 20);
            game.tick();
            int sounds = game.level.sounds.size(), entities = game.level.entities.size();
            // No tick follows the click, so each effect below has to come from handling the mouse
            // event itself.
            game.click(1);
            List<Entity> spawned = game.level.entities.values().stream().skip(entities).toList();
            switch (kind) {
                case "Warden" -> {
                    // The Warden takes the victim from 20 to 5 and knocks it along z by more than
                    // 1.
                    assertEquals(5, victim.health);
                    assertTrue(victim.m_20184_().f_82481_ > 1);
                }
                case "EnderMan" -> assertEquals("(0.50, -1.00, 12.50)", mob.m_20182_().toString());
                case "Ghast" -> assertInstanceOf(LargeFireball.class, spawned.get(0));
                case "Blaze" -> assertInstanceOf(SmallFireball.class, spawned.get(0));
                case "WitherSkeleton" -> {
                    // The WitherSkeleton deals 8 and adds 200 ticks of wither.
                    assertEquals(12, victim.health);
                    assertEquals("[wither 200 ticks]", victim.effects.toString());
                }
                case "Witch" -> assertEquals("1 splash_potion of poison", ((ThrownPotion) spawned.get(0)).item.toString());
                case "SnowGolem" -> assertInstanceOf(Snowball.class, spawned.get(0));
                case "WitherBoss" -> assertInstanceOf(WitherSkull.class, spawned.get(0));
                case "Creeper" -> assertTrue(((Creeper) mob).ignited);
                default -> assertEquals(17, victim.health);
            }
            // Every kind except the plain Mob plays exactly one sound.
            assertEquals(kind.equals("Mob") ? 0 : 1, game.level.sounds.size() - sounds, kind);
        }
        PossessionExample game = new PossessionExample();
        Mob enderman = possess(game, "EnderMan", false);
        game.click(1);
        // With no block in view, the EnderMan stays at z 3.
        assertEquals(3, enderman.m_20189_());
    }

    @Test
    void guardsOfThePossessingPlayerAndTheMob() {
        PossessionExample game = new PossessionExample();
        Mob mob = possess(game, "Mob", true);
        Mob victim = game.spawn("Mob", 0, 0, 5, false);
        game.click(0);
        game.tick();
        // With a bow-holding mob, a left click leaves the victim at full health.
        assertEquals(20, victim.health);
        mob.m_6710_(victim);
        // The possessed mob refuses a target, while other mobs can still target it.
        assertNull(mob.getTarget());
        victim.m_6710_(mob);
        assertEquals(mob, victim.getTarget());

        // Killing the mob ends the possession; the next two worlds end it by killing the player
        // and by logging out.
        game.kill(mob.m_19879_());
        assertFalse(PossessionManager.isPossessing(game.player));
        game = new PossessionExample();
        possess(game, "Mob", false);
        game.kill(game.player.m_19879_());
        assertFalse(PossessionManager.isPossessing(game.player));
        game = new PossessionExample();
        possess(game, "Mob", false);
        game.logout();
        assertFalse(PossessionManager.isPossessing(game.player));
        assertFalse(game.player.invisible);
    }

    @Test
    void theServerTickDropsAPossessionWhosePlayerLeft() {
        PossessionExample game = new PossessionExample();
        possess(game, "Mob", false);
        // Only the player list entry is removed; the next server tick ends the possession.
        game.server.m_6846_().remove(game.player);
        game.tick();
        assertFalse(PossessionManager.isPossessing(game.player));
    }

    @Test
    void theDeathOfOnePossessedMobEndsOnlyItsOwnPossession() {
        PossessionExample game = new PossessionExample();
        Mob mine = possess(game, "Mob", false);
        ServerPlayer other = new ServerPlayer(game.server, game.level, UUID.randomUUID());
        game.server.m_6846_().add(other);
        game.level.m_7967_(other);
        // A second player possesses a second mob, so the kill below has to end only the first
        // player's possession.
        assertTrue(PossessionManager.startPossession(other, game.spawn("Mob", 9, 0, 0, false)));
        game.kill(mine.m_19879_());
        assertFalse(PossessionManager.isPossessing(game.player));
        assertTrue(PossessionManager.isPossessing(other));
    }
}
