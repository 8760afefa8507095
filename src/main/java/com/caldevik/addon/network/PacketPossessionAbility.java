/*
 * Carries a request with no fields from client to server; on arrival, the sending player's
 * possessed mob uses its ability through PossessionManager on the server thread.
 */
package com.caldevik.addon.network;

import com.caldevik.addon.possession.PossessionManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server use of the possessed mob's ability (id 4). No payload.
 */
public class PacketPossessionAbility {
    public PacketPossessionAbility() {
    }

    /**
     * Reads nothing, which matches encode writing nothing.
     */
    public PacketPossessionAbility(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork moves the call onto the main server thread instead of the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The sender is null when the packet does not come from a client player; such a packet
            // does nothing.
            if (player != null) {
                PossessionManager.performPossessingAbility(player);
            }
        });
        context.setPacketHandled(true);
    }
}
