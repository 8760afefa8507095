/*
 * Checks loading: the registered spell and its resource name, the channel name, and the five
 * packet types with their ids in a fixed order. It also checks that a sync packet sent to the
 * player updates the client state, and reads back the spell's default configuration, mana cost,
 * cast type, cast time, animation and display name.
 */
package com.caldevik.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldevik.addon.client.ClientPossessionHandler;
import com.caldevik.addon.example.PossessionExample;
import com.caldevik.addon.network.PacketSyncPossessionState;
import com.caldevik.addon.network.PossessionNetwork;
import com.caldevik.addon.setup.ModSpells;
import com.caldevik.addon.spell.PossessionSpell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingRegistersTheSpellAndTheFivePackets() {
        PossessionExample game = new PossessionExample();

        assertInstanceOf(PossessionSpell.class, ModSpells.POSSESSION_SPELL.get());
        assertEquals("possession_addon:possession", ModSpells.POSSESSION_SPELL.get().getSpellResource().toString());
        assertEquals("possession_addon:main", PossessionNetwork.CHANNEL.name.toString());
        // Each id is an index into this list, so reordering the registration breaks the match
        // between ids and packet types.
        List<String> order = List.of("PacketSyncPossessionState", "PacketStopPossession", "PacketSyncPossessionInput",
                "PacketPossessionAttack", "PacketPossessionAbility");
        PossessionNetwork.CHANNEL.ids.forEach((type, id) -> assertEquals(order.get(id), type.getSimpleName()));
        assertEquals(5, PossessionNetwork.CHANNEL.ids.size());

        // The assertions right after each send rely on delivery and the enqueued work both
        // finishing within the call.
        PossessionNetwork.sendToPlayer(new PacketSyncPossessionState(42, true), game.player);
        assertTrue(ClientPossessionHandler.isPossessing());
        assertEquals(42, ClientPossessionHandler.getPossessedEntityId());
        PossessionNetwork.sendToPlayer(new PacketSyncPossessionState(0, false), game.player);
        assertFalse(ClientPossessionHandler.isPossessing());
    }

    @Test
    void theSpellIsALegendaryEnderSpellOfOneLevel() {
        // load() alone is enough here; no world has to be built to read the spell.
        PossessionExample.load();
        AbstractSpell spell = ModSpells.POSSESSION_SPELL.get();
        DefaultConfig config = spell.getDefaultConfig();
        assertEquals(SpellRarity.LEGENDARY, config.minRarity);
        assertEquals(SchoolRegistry.ENDER_RESOURCE, config.schoolResource);
        assertEquals(1, config.maxLevel);
        // Ten seconds is the 200 ticks that PossessionTest counts down after a possession ends.
        assertEquals(10, config.cooldownInSeconds);
        assertEquals(100, spell.getManaCost(1));
        assertEquals(CastType.LONG, spell.getCastType());
        // PossessionExample.cast runs one game tick for each of these 40 ticks.
        assertEquals(40, spell.getCastTime(1));
        assertEquals(SpellAnimations.ANIMATION_CONTINUOUS_CAST, spell.getCastStartAnimation());
        assertEquals("Possession", spell.getDisplayName(null).getString());
    }
}
