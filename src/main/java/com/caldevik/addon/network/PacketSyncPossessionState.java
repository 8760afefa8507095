/*
 * Carries a possessed entity id and an active flag from server to client, where
 * ClientPossessionHandler applies them on the client's main thread. The client sends (0, false) to
 * reset the state.
 */
package com.caldevik.addon.network;

import com.caldevik.addon.client.ClientPossessionHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client possession state, sent on the channel's first registration (id 0).
 */
public class PacketSyncPossessionState {
    private final int entityId;
    private final boolean active;

    public PacketSyncPossessionState(int entityId, boolean active) {
        this.entityId = entityId;
        this.active = active;
    }

    /**
     * Reads an int, then a boolean, in the same order encode writes them; changing one side
     * without the other misreads every later field.
     */
    public PacketSyncPossessionState(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.active = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(active);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The fields are final, so the values captured for the main-thread task are the ones that
        // were decoded.
        context.enqueueWork(() -> ClientPossessionHandler.handlePossessionStateSync(entityId, active));
        context.setPacketHandled(true);
    }
}
