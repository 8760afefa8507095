package com.caldevik.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caldevik.addon.client.ClientPossessionHandler;
import com.caldevik.addon.network.PacketSyncPossessionState;
import com.caldevik.addon.network.PossessionNetwork;
import com.caldevik.addon.setup.ModSpells;
import com.caldevik.addon.spell.PossessionSpell;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingRegistersTheSpellAndTheFivePackets() {
        new PossessionAddon();
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());

        assertInstanceOf(PossessionSpell.class, ModSpells.POSSESSION_SPELL.get());
        assertEquals("possession_addon:possession", ModSpells.POSSESSION_SPELL.get().getSpellResource().toString());
        assertEquals("possession_addon:main", PossessionNetwork.CHANNEL.name.toString());
        List<String> order = List.of("PacketSyncPossessionState", "PacketStopPossession", "PacketSyncPossessionInput",
                "PacketPossessionAttack", "PacketPossessionAbility");
        PossessionNetwork.CHANNEL.ids.forEach((type, id) -> assertEquals(order.get(id), type.getSimpleName()));
        assertEquals(5, PossessionNetwork.CHANNEL.ids.size());

        UUID uuid = UUID.randomUUID();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server), uuid);
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(new ClientLevel(), uuid);
        PossessionNetwork.sendToPlayer(new PacketSyncPossessionState(42, true), player);
        assertTrue(ClientPossessionHandler.isPossessing());
        assertEquals(42, ClientPossessionHandler.getPossessedEntityId());
        PossessionNetwork.sendToPlayer(new PacketSyncPossessionState(0, false), player);
        assertFalse(ClientPossessionHandler.isPossessing());
    }
}
