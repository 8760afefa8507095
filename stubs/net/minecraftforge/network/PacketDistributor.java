// Stand-in for Forge's PacketDistributor: picks who a packet goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public record PacketTarget(ServerPlayer player) { }
    public PacketTarget with(Supplier<T> target) { return new PacketTarget((ServerPlayer) target.get()); }
}
