/*
 * Sets up the mod's single Forge network channel and registers five possession messages on it.
 * State sync goes from server to client, while stop, movement input, attack and ability messages
 * go from client to server. Other code sends through the two helpers at the end instead of using
 * the channel directly.
 */
package com.caldevik.addon.network;

import com.caldevik.addon.PossessionAddon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PossessionNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both the client and server predicates accept a peer only when its version string equals this
     * one, so a peer reporting a different version is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(PossessionAddon.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Message ids come from this counter in call order, so register hands out 0 to 4. Both sides
     * must run it exactly once and in the same order, or a packet is decoded as the wrong type.
     */
    private static int packetId = 0;
    private static int id() {
        return packetId++;
    }

    public static void register() {
        CHANNEL.messageBuilder(PacketSyncPossessionState.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PacketSyncPossessionState::encode)
                .decoder(PacketSyncPossessionState::new)
                .consumerMainThread(PacketSyncPossessionState::handle)
                .add();
        CHANNEL.messageBuilder(PacketStopPossession.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketStopPossession::encode)
                .decoder(PacketStopPossession::new)
                .consumerMainThread(PacketStopPossession::handle)
                .add();
        CHANNEL.messageBuilder(PacketSyncPossessionInput.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketSyncPossessionInput::encode)
                .decoder(PacketSyncPossessionInput::new)
                .consumerMainThread(PacketSyncPossessionInput::handle)
                .add();
        CHANNEL.messageBuilder(PacketPossessionAttack.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketPossessionAttack::encode)
                .decoder(PacketPossessionAttack::new)
                .consumerMainThread(PacketPossessionAttack::handle)
                .add();
        CHANNEL.messageBuilder(PacketPossessionAbility.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketPossessionAbility::encode)
                .decoder(PacketPossessionAbility::new)
                .consumerMainThread(PacketPossessionAbility::handle)
                .add();
    }

    /**
     * Delivers the message to this one player's connection only.
     */
    public static void sendToPlayer(Object message, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }
}
