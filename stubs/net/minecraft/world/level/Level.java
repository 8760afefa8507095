// Stand-in for Minecraft's Level: its entities, solid blocks, game time, sounds and particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Unlike the game, sounds are only logged as text and particles only counted; adding an entity
 * always succeeds, replacing any entity with the same id.
 */
public class Level {
    public final boolean f_46443_;
    public final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final Set<BlockPos> solidBlocks = new HashSet<>();
    public final List<String> sounds = new ArrayList<>();
    public long gameTime;
    public int particlesAdded;
    public Level(boolean clientSide) { f_46443_ = clientSide; }
    public Entity m_6815_(int id) { return entities.get(id); }
    public boolean m_7967_(Entity e) { entities.put(e.m_19879_(), e); return true; }
    public long m_46467_() { return gameTime; }
    public MinecraftServer getServer() { return null; }
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound.name() + " " + source + " at " + pos); }
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particlesAdded++; }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<Entity> filter) {
        return entities.values().stream().filter(e -> e != except && e.m_20191_().intersects(box) && filter.test(e)).toList();
    }
}
