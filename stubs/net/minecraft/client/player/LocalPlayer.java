// Stand-in for Minecraft's LocalPlayer: the client's own player and its movement input.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public final Input f_108618_ = new Input();
    public LocalPlayer(ClientLevel level, UUID uuid) { super(level, uuid); }
}
