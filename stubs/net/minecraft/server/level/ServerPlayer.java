// Stand-in for Minecraft's ServerPlayer: keeps its messages and teleports for the host to pass on.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<String> messages = new ArrayList<>();
    public boolean teleported;
    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) { super(level, uuid); }
    @Override public void m_6021_(double x, double y, double z) { super.m_6021_(x, y, z); teleported = true; }
    @Override public void m_240418_(Component message, boolean actionBar) { messages.add(message.getString()); }
}
