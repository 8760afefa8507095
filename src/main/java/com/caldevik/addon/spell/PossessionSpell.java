/*
 * Defines a single-level, long-cast spell that toggles possession of a living entity the caster
 * looks at. While the cast charges, onServerCastTick raycasts up to 30 units and draws a particle
 * line to any target it finds. When the cast completes, onCast spawns a particle ring around the
 * caster, then either ends an ongoing possession or starts one on the raycast target through
 * PossessionManager, and sends the caster a message describing the outcome. Both paths use
 * raycastTargetEntity with the same range, so the previewed target and the one onCast picks come
 * from the same search.
 */
package com.caldevik.addon.spell;

import com.caldevik.addon.PossessionAddon;
import com.caldevik.addon.possession.PossessionManager;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

@AutoSpellConfig
public class PossessionSpell extends AbstractSpell {

    /**
     * Uses the same path, "possession", that ModSpells registers the spell under; getSpellResource
     * returns it.
     */
    private final ResourceLocation spellId = new ResourceLocation(PossessionAddon.MODID, "possession");
    /**
     * Caps the spell at level 1, so the per-level values set in the constructor add nothing; casts
     * are separated by a 10-second cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.ENDER_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(10)
            .build();

    /**
     * Both per-level increments are 0, so the mana cost stays at the base 100 and spell power at 1
     * whatever the level.
     */
    public PossessionSpell() {
        this.manaCostPerLevel = 0;
        this.baseManaCost = 100;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        // This is 40 ticks, about two seconds at 20 ticks per second. getCastTime returns it
        // whatever the spell level.
        this.castTime = 40;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public int getCastTime(int spellLevel) {
        return castTime;
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_CONTINUOUS_CAST;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public MutableComponent getDisplayName(Player player) {
        return Component.m_237113_("Possession");
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    // Efecto visual mientras carga el cast
    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // The base tick runs first; the preview is drawn only on a ServerLevel with a ServerPlayer
        // caster, so other casters get no line.
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
        if (level instanceof ServerLevel serverLevel && entity instanceof ServerPlayer serverPlayer) {
            // Uses the same 30-unit range as onCast, so the line points at what onCast would pick
            // if the cast ended now; with no target nothing is drawn this tick.
            LivingEntity target = raycastTargetEntity(serverPlayer, 30.0);
            if (target != null) {
                Vec3 startPos = serverPlayer.m_20299_(1.0f);

                Vec3 endPos = target.m_20191_().m_82399_(); // Center of the target's bounding box

                Vec3 diff = endPos.m_82546_(startPos);
                double length = diff.m_82553_();
                Vec3 step = diff.m_82541_();

                // Negro puro con tamaño ajustado a 0.5 para líneas un poco más delgadas
                DustParticleOptions blackDustSmall = new DustParticleOptions(new Vector3f(0.0f, 0.0f, 0.0f), 0.5f);

                // Starts 0.4 along the line and steps 0.3 while below length, so a length of 1.0
                // draws points at 0.4 and 0.7 only, and a length of 0.4 or less draws none.
                for (double d = 0.4; d < length; d += 0.3) {
                    Vec3 p = startPos.m_82549_(step.m_82490_(d));

                    // Partícula negra pequeña para efecto oscuro y delgado
                    serverLevel.m_8767_(blackDustSmall, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.01, 0.01, 0.01, 0.0);

                    // Partícula adicional a lo largo de la línea
                    serverLevel.m_8767_(ParticleTypes.f_123783_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.01, 0.01, 0.01, 0.0);
                }
            }
        }
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The ring and the possession toggle run only for a ServerPlayer caster when
        // level.f_46443_ is false; super.onCast below runs in every case.
        if (!level.f_46443_ && entity instanceof ServerPlayer serverPlayer) {
            if (level instanceof ServerLevel serverLevel) {
                Vec3 pos = serverPlayer.m_20182_();

                // Círculo negro doble (suelo y aire)
                DustParticleOptions blackDust = new DustParticleOptions(new Vector3f(0.0f, 0.0f, 0.0f), 1.2f);
                // Takes 15-degree steps for 24 points on a 1.2 radius; angles that are multiples
                // of 30 sit 1.0 above the caster's position and the rest 0.4, so i=0 gives y+1.0
                // and i=15 gives y+0.4, alternating heights around the ring.
                for (int i = 0; i < 360; i += 15) {
                    double rad = Math.toRadians(i);
                    double px = pos.f_82479_ + Math.cos(rad) * 1.2;
                    double py = pos.f_82480_ + 0.2 + (i % 30 == 0 ? 0.8 : 0.2);
                    double pz = pos.f_82481_ + Math.sin(rad) * 1.2;

                    // Partícula negra
                    serverLevel.m_8767_(blackDust, px, py, pz, 2, 0.05, 0.1, 0.05, 0.02);

                    // Partícula adicional sobre el círculo
                    serverLevel.m_8767_(ParticleTypes.f_123762_, px, py + 0.5, pz, 1, 0.0, 0.05, 0.0, 0.01);
                }
            }

            // Casting while already possessing ends the possession without needing a target, so
            // one spell both starts and stops it.
            if (PossessionManager.isPossessing(serverPlayer)) {
                PossessionManager.stopPossession(serverPlayer);
                serverPlayer.m_240418_(Component.m_237113_("Posesión finalizada."), true);
            } else {
                // A new possession needs a raycast target; the boolean from startPossession
                // chooses between the success and failure messages.
                LivingEntity target = raycastTargetEntity(serverPlayer, 30.0);
                if (target != null) {
                    boolean success = PossessionManager.startPossession(serverPlayer, target);
                    if (success) {
                        serverPlayer.m_240418_(Component.m_237113_("¡Poseyendo a " + target.m_5446_().getString() + "!"), true);
                    } else {
                        serverPlayer.m_240418_(Component.m_237113_("No se pudo poseer al objetivo."), true);
                    }
                } else {
                    serverPlayer.m_240418_(Component.m_237113_("Se necesita un objetivo"), true);
                }
            }
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Returns the entity that ProjectileUtil reports along the segment from eyePos to reachVec
     * within searchBox, or null.
     */
    private LivingEntity raycastTargetEntity(ServerPlayer player, double maxDistance) {
        Vec3 eyePos = player.m_20299_(1.0f);
        Vec3 viewVec = player.m_20252_(1.0f);
        // reachVec lies maxDistance along viewVec from eyePos; with maxDistance 30 and viewVec
        // (0,0,1) it is eyePos plus (0,0,30).
        Vec3 reachVec = eyePos.m_82520_(viewVec.f_82479_ * maxDistance, viewVec.f_82480_ * maxDistance, viewVec.f_82481_ * maxDistance);

        AABB searchBox = player.m_20191_().m_82369_(viewVec.m_82490_(maxDistance)).m_82400_(2.0);

        // The predicate keeps only LivingEntity instances that pass the m_6084_ check and fail the
        // m_5833_ check, and excludes the caster so the search cannot return the player.
        EntityHitResult hitResult = ProjectileUtil.m_37304_(
                player.m_9236_(),
                player,
                eyePos,
                reachVec,
                searchBox,
                target -> target instanceof LivingEntity && target.m_6084_() && !target.m_5833_() && target != player
        );

        // A hit that is not a LivingEntity falls through to null, as does no hit at all.
        if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity livingTarget) {
            return livingTarget;
        }
        return null;
    }
}
