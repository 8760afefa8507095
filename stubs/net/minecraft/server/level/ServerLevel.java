// Stand-in for Minecraft's ServerLevel: the server's level, which sends particles to clients.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public int particlesSent;
    public ServerLevel(MinecraftServer server) { super(false); this.server = server; }
    @Override public MinecraftServer getServer() { return server; }
    /**
     * Only tallies count; Minecraft returns how many nearby players received particles.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particlesSent += count; return count; }
}
