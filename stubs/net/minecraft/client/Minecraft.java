// Stand-in for Minecraft's client: the one instance, with the local player, its level, options and camera.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    /**
     * Made at class load here; Minecraft sets its instance in the client's constructor.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Options f_91066_ = new Options();
    public HitResult f_91077_;
    public Screen f_91080_;
    public Entity f_91075_;
    public MinecraftServer integratedServer;
    public static Minecraft m_91087_() { return INSTANCE; }
    public void m_91118_(Entity camera) { f_91075_ = camera; }
    public Entity m_91288_() { return f_91075_; }
}
