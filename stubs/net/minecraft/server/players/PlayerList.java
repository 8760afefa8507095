// Stand-in for Minecraft's PlayerList: the online players by UUID.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new HashMap<>();
    public ServerPlayer m_11259_(UUID id) { return players.get(id); }
    public void add(ServerPlayer player) { players.put(player.m_20148_(), player); }
    public void remove(ServerPlayer player) { players.remove(player.m_20148_()); }
}
