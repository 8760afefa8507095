/*
 * Carries one snapshot of the client's look angles, movement axes and jump key to the server,
 * where it is passed to PossessionManager on the server thread.
 */
package com.caldevik.addon.network;

import com.caldevik.addon.possession.PossessionManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncPossessionInput {
    private final float yaw;
    private final float pitch;
    private final float forward;
    private final float strafe;
    private final boolean jumping;

    public PacketSyncPossessionInput(float yaw, float pitch, float forward, float strafe, boolean jumping) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.forward = forward;
        this.strafe = strafe;
        this.jumping = jumping;
    }

    /**
     * Reads fields in the same order encode writes them, four floats and then a boolean; changing
     * one side without the other shifts every later value.
     */
    public PacketSyncPossessionInput(FriendlyByteBuf buf) {
        this.yaw = buf.readFloat();
        this.pitch = buf.readFloat();
        this.forward = buf.readFloat();
        this.strafe = buf.readFloat();
        this.jumping = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
        buf.writeFloat(forward);
        buf.writeFloat(strafe);
        buf.writeBoolean(jumping);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is deferred to the server's main thread, and input that arrives without a
        // sending player is dropped.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                PossessionManager.updatePossessionInput(player, yaw, pitch, forward, strafe, jumping);
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }
}
