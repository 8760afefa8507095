/*
 * Enforces possession rules through Forge game events and ends possessions that can no longer go
 * on. A possessing player's own attacks and a possessed mob's target changes are cancelled. Each
 * server tick syncs the possessed mob for every online possessor and queues ends for missing
 * players or entities. Deaths and logouts end possessions right away. State lives in
 * PossessionManager's active-possession map, keyed by player UUID.
 */
package com.caldevik.addon.possession;

import com.caldevik.addon.PossessionAddon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PossessionAddon.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PossessionEvents {

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player != null && PossessionManager.isPossessing(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        if (event.getEntity() instanceof Mob mob) {
            if (PossessionManager.isEntityPossessed(mob)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick in the END phase; without this check the work would also repeat in
        // START.
        if (event.phase != TickEvent.Phase.END) return;

        // Entries to end are gathered first and handled after the loop, so the map is not changed
        // while forEach walks it.
        List<UUID> toRemove = new ArrayList<>();

        PossessionManager.getActivePossessions().forEach((playerUUID, data) -> {
            ServerPlayer onlinePlayer = event.getServer().m_6846_().m_11259_(playerUUID);
            // A player the server list cannot find, or one failing m_6084_, is queued and gets no
            // sync.
            if (onlinePlayer == null || !onlinePlayer.m_6084_()) {
                toRemove.add(playerUUID);
                return;
            }

            PossessionManager.syncPossessedMobToServerPlayer(onlinePlayer);

            // The entity is looked up by numeric id in the player's current level; if it is
            // absent, not living or fails m_6084_, the possession is queued to end.
            Entity entity = onlinePlayer.m_9236_().m_6815_(data.getPossessedEntityId());
            if (!(entity instanceof LivingEntity livingTarget) || !livingTarget.m_6084_()) {
                toRemove.add(playerUUID);
            }
        });

        for (UUID playerUUID : toRemove) {
            ServerPlayer player = event.getServer().m_6846_().m_11259_(playerUUID);
            if (player != null) {
                PossessionManager.stopPossession(player);
            } else {
                // With no online player there is nothing to pass to stopPossession, so the entry
                // is removed from the map directly.
                PossessionManager.getActivePossessions().remove(playerUUID);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Returns early on the client side.
        if (entity.m_9236_().f_46443_) return;

        if (entity instanceof ServerPlayer player && PossessionManager.isPossessing(player)) {
            PossessionManager.stopPossession(player);
        } else {
            PossessionManager.getActivePossessions().forEach((playerUUID, data) -> {
                // Any possession whose entity id equals the dead entity's m_19879_ value is ended,
                // if its player is still online.
                if (data.getPossessedEntityId() == entity.m_19879_()) {
                    ServerPlayer onlinePlayer = entity.m_20194_().m_6846_().m_11259_(playerUUID);
                    if (onlinePlayer != null) {
                        PossessionManager.stopPossession(onlinePlayer);
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (PossessionManager.isPossessing(player)) {
                PossessionManager.stopPossession(player);
            }
        }
    }
}
