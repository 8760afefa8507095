/*
 * Client-side handler that mirrors the possession state sent by the server and acts on it from
 * Forge event callbacks. The state lives in two static fields, which only
 * handlePossessionStateSync writes and most handlers read. While possessing, it keeps mc.f_91074_
 * as the camera entity and turns attack and use input into PacketPossessionAttack and
 * PacketPossessionAbility. Each client tick it also sends movement input, moves the possessed
 * entity onto mc.f_91074_ and adjusts gravity for chickens, parrots and flying entities. Render
 * hooks hide or pose both entities. Separately, while the possession spell is being cast, it swaps
 * in SHADOW_SKIN and spawns a particle ring and a trail toward the entity in the aim line.
 */
package com.caldevik.addon.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.caldevik.addon.PossessionAddon;
import com.caldevik.addon.network.PacketPossessionAbility;
import com.caldevik.addon.network.PacketPossessionAttack;
import com.caldevik.addon.network.PacketStopPossession;
import com.caldevik.addon.network.PacketSyncPossessionInput;
import com.caldevik.addon.network.PossessionNetwork;
import com.caldevik.addon.possession.PossessionManager;

import io.redspace.ironsspellbooks.player.ClientMagicData;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = PossessionAddon.MODID, value = Dist.CLIENT)
public class ClientPossessionHandler {
    /**
     * Gates the camera, input, tick-sync and render branches below; it changes only when a sync
     * arrives through handlePossessionStateSync.
     */
    private static boolean isPossessing = false;
    /**
     * Stays 0 until the first sync. Each use looks it up again in mc.f_91073_ with m_6815_, and
     * only a LivingEntity result is acted on, so an unknown or non-living id is skipped.
     */
    private static int possessedEntityId = 0;
    /**
     * Bound to shader texture unit 0 during a possession cast, both in onRenderPlayerPre and in
     * the player case of onRenderLiving.
     */
    public static final ResourceLocation SHADOW_SKIN = new ResourceLocation(PossessionAddon.MODID, "textures/entity/shadow_skin.png");

    /**
     * State is stored even while no local player exists; the player refresh only runs once
     * the local player is present. The id is overwritten even when active is false.
     */
    public static void handlePossessionStateSync(int entityId, boolean active) {
        Minecraft mc = Minecraft.m_91087_();
        isPossessing = active;
        possessedEntityId = entityId;
        if (mc.f_91074_ != null) {
            mc.m_91118_(mc.f_91074_);
            mc.f_91074_.m_6210_();
        }
    }

    /**
     * Indica si el jugador está lanzando el hechizo de posesión
     */
    public static boolean isCastingPossession() {
        try {
            // Returns false before reading the spell id, so the id is only checked while
            // ClientMagicData reports a cast.
            if (!ClientMagicData.isCasting()) return false;
            
            String spellId = ClientMagicData.getCastingSpellId();
            
            // Matches by substring, so any spell id containing "possession" counts. A null id
            // counts as not casting.
            return spellId != null && spellId.contains("possession");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 1. TEXTURA DE SOMBRA (PRE-RENDER RÁPIDO)
     */
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        // Compares by reference, so only mc.f_91074_ gets the shadow texture, and only during a
        // possession cast.
        if (event.getEntity() == Minecraft.m_91087_().f_91074_ && isCastingPossession()) {
            RenderSystem.setShaderTexture(0, SHADOW_SKIN);
        }
    }

    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        // Applies only to mc.f_91074_'s size event while possessing. The new eye height is the
        // possessed entity's m_20192_ value, and the event is left unchanged if that entity is
        // missing or not a LivingEntity.
        if (isPossessing && event.getEntity() == Minecraft.m_91087_().f_91074_) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                Entity targetEntity = mc.f_91073_.m_6815_(possessedEntityId);
                if (targetEntity instanceof LivingEntity living) {
                    event.setNewEyeHeight(living.m_20192_());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        // Runs every frame while possessing, so a change of camera entity is undone before the
        // angles are used.
        if (isPossessing && mc.f_91074_ != null) {
            if (mc.f_91075_ != mc.f_91074_) {
                mc.m_91118_(mc.f_91074_);
            }
        }
    }

    @SubscribeEvent
    public static void onInputTriggered(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.m_91087_();
        // An open screen (mc.f_91080_ non-null) leaves all input to vanilla handling.
        if (mc.f_91080_ != null) return;

        if (isPossessing && mc.f_91074_ != null) {
            // Attack path: the event flags an attack, or its key mapping is f_92096_, the same
            // mapping drained in onClientTick. Aiming at a block or holding a BowItem lets vanilla
            // handle the input. Otherwise the vanilla action and hand swing are cancelled and the
            // server is sent PacketPossessionAttack instead.
            if (event.isAttack() || event.getKeyMapping() == mc.f_91066_.f_92096_) {
                if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
                    return;
                }
                if (mc.f_91074_.m_21205_().m_41720_() instanceof BowItem) return;

                event.setCanceled(true);
                event.setSwingHand(false);
                PossessionNetwork.sendToServer(new PacketPossessionAttack());
            } else if (event.isUseItem() || event.getKeyMapping() == mc.f_91066_.f_92095_) {
                if (mc.f_91074_.m_21205_().m_41720_() instanceof BowItem) return;

                event.setCanceled(true);
                event.setSwingHand(false);
                PossessionNetwork.sendToServer(new PacketPossessionAbility());
            }
        }
    }

    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) return;

        if (isPossessing && mc.f_91074_ != null) {
            // Action 1 is the GLFW press action, so releases and repeats pass through. Buttons 0
            // and 1 repeat the attack and use rules of onInputTriggered at the raw mouse level,
            // including the block and bow exemptions.
            if (event.getAction() == 1) {
                if (event.getButton() == 0) { 
                    if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
                        return;
                    }
                    if (mc.f_91074_.m_21205_().m_41720_() instanceof BowItem) return;

                    event.setCanceled(true);
                    PossessionNetwork.sendToServer(new PacketPossessionAttack());
                } else if (event.getButton() == 1) { 
                    if (mc.f_91074_.m_21205_().m_41720_() instanceof BowItem) return;

                    event.setCanceled(true);
                    PossessionNetwork.sendToServer(new PacketPossessionAbility());
                }
            }
        }
    }

    /**
     * 2. GESTIÓN DE EFECTOS (PARTICULAS Y RAYOS)
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick in the END phase, and only when both mc.f_91074_ and mc.f_91073_
        // exist.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // --- MANTENER CÁMARA EN EL JUGADOR ---
        if (isPossessing && mc.m_91288_() != mc.f_91074_) {
            mc.m_91118_(mc.f_91074_);
        }

        // --- SINCRONIZAR INPUT Y MOVIMIENTO ---
        if (isPossessing) {
            // Jump comes from the f_92089_ key state, and forward and strafe come from the two
            // fields of f_108618_. All three feed both the packet and the flight branches below.
            boolean jumping = mc.f_91066_.f_92089_.m_90857_();
            float forward = mc.f_91074_.f_108618_.f_108567_;
            float strafe = mc.f_91074_.f_108618_.f_108566_;

            // Sin input de movimiento, se anula el desplazamiento horizontal del jugador conservando su Y
            if (forward == 0 && strafe == 0) {
                Vec3 motion = mc.f_91074_.m_20184_();
                mc.f_91074_.m_20334_(0, motion.f_82480_, 0);
            }

            // Enviar datos via Packet
            PossessionNetwork.sendToServer(new PacketSyncPossessionInput(
                mc.f_91074_.m_146908_(), mc.f_91074_.m_146909_(), forward, strafe, jumping
            ));

            // --- SINCRONIZACIÓN DE POSICIÓN Y FÍSICA ---
            Entity targetEntity = mc.f_91073_.m_6815_(possessedEntityId);
            if (targetEntity instanceof LivingEntity target) {
                // Sincronizar posición
                target.m_6034_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_());
                target.f_19854_ = mc.f_91074_.f_19854_;
                target.f_19855_ = mc.f_91074_.f_19855_;
                target.f_19856_ = mc.f_91074_.f_19856_;

                // Chicken is tested first, so a chicken never reaches the flying branch. While off
                // the ground, both entities keep their horizontal motion but have vertical motion
                // pinned to -0.08; for example, motion (0.2, -0.5, 0.1) becomes (0.2, -0.08, 0.1).
                // Their fall distance is also reset each tick.
                if (target instanceof Chicken chicken) {
                    if (!mc.f_91074_.m_20096_()) {
                        chicken.m_20242_(true); // Anula la caída
                        
                        // Reiniciar la distancia de caída
                        mc.f_91074_.m_183634_();
                        chicken.m_183634_();
                        
                        Vec3 motion = mc.f_91074_.m_20184_();
                        mc.f_91074_.m_20334_(motion.f_82479_, -0.08, motion.f_82481_); // Fuerza suave hacia abajo
                        target.m_20334_(motion.f_82479_, -0.08, motion.f_82481_);
                    } else {
                        chicken.m_20242_(false);
                    }
                } else if (target instanceof Parrot || PossessionManager.isFlyingEntity(target)) {
                    // Entidades voladoras: el jugador puede volar y no acumula caída
                    mc.f_91074_.m_150110_().f_35936_ = true;
                    mc.f_91074_.m_150110_().f_35935_ = true;
                    mc.f_91074_.m_183634_();
                    target.m_183634_();
                    
                    // Holding jump sets vertical motion to 0.35 on each tick it is held, while
                    // horizontal motion is kept.
                    if (jumping) {
                        // Impulso de vuelo hacia arriba
                        target.m_20242_(true);
                        Vec3 motion = mc.f_91074_.m_20184_();
                        mc.f_91074_.m_20334_(motion.f_82479_, 0.35, motion.f_82481_);
                        target.m_20334_(motion.f_82479_, 0.35, motion.f_82481_);
                    } else if (target instanceof Parrot && !mc.f_91074_.m_20096_()) {
                        // Los pájaros pueden caer suavemente
                        target.m_20242_(true);
                        Vec3 motion = mc.f_91074_.m_20184_();
                        mc.f_91074_.m_20334_(motion.f_82479_, -0.08, motion.f_82481_);
                        target.m_20334_(motion.f_82479_, -0.08, motion.f_82481_);
                    } else {
                        // En otro caso se restaura la gravedad
                        target.m_20242_(false);
                    }
                }
            }
        }

        // --- PARTICULAS Y RAYOS ---
        if (isCastingPossession()) {
            Vec3 pos = mc.f_91074_.m_20182_();
            
            // Partícula oscura (DustParticleOptions negro para que se vea "humo oscuro")
            Vector3f blackDustColor = new Vector3f(0.0f, 0.0f, 0.0f);
            DustParticleOptions blackSwirlDust = new DustParticleOptions(blackDustColor, 0.9f);

            // Eight points at i = 0, 45, ..., 315 are rotated by (m_46467_() * 12) mod 360; a
            // value of 10 adds 120 degrees. Each point lies 1.1 out in x and z, at a height of
            // pos.y + 0.9 plus or minus 0.3.
            for (int i = 0; i < 360; i += 45) {
                double rad = Math.toRadians(i + (mc.f_91073_.m_46467_() * 12) % 360);
                double px = pos.f_82479_ + Math.cos(rad) * 1.1;
                double py = pos.f_82480_ + 0.2 + (Math.sin(rad) * 0.3) + 0.7; // Elevado hasta la altura de la mano/cara
                double pz = pos.f_82481_ + Math.sin(rad) * 1.1;
                
                // Humo oscuro
                mc.f_91073_.m_7106_(blackSwirlDust, px, py, pz, 0, 0.02, 0);
                // Partículas adicionales en espiral
                mc.f_91073_.m_7106_(ParticleTypes.f_123783_, px, py, pz, 0, 0.01, 0);
            }

            // --- RAYO DE POSESIÓN DE LARGO ALCANCE (30 BLOQUES) ---
            Vec3 startPos = mc.f_91074_.m_20299_(1.0F);
            Vec3 viewVec = mc.f_91074_.m_20252_(1.0F);
            double range = 30.0;
            // End of a 30-block segment along viewVec from startPos; ProjectileUtil.m_37304_ tests
            // entities against this segment.
            Vec3 reachVec = startPos.m_82520_(viewVec.f_82479_ * range, viewVec.f_82480_ * range, viewVec.f_82481_ * range);

            // searchBox is built from m_20191_ with the 30-scaled view vector and a 2.0 margin,
            // and bounds which entities are tested. The predicate keeps living entities for which
            // m_6084_ is true, excluding mc.f_91074_.
            AABB searchBox = mc.f_91074_.m_20191_().m_82369_(viewVec.m_82490_(range)).m_82400_(2.0);
            EntityHitResult hitResult = ProjectileUtil.m_37304_(
                mc.f_91073_, mc.f_91074_, startPos, reachVec, searchBox,
                entity -> entity instanceof LivingEntity && entity.m_6084_() && entity != mc.f_91074_
            );

            // The trail runs from startPos toward a point taken from the target's bounding box.
            // Samples start at d = 0.4 and step by 0.3 while below length; a length of 2.0 gives d
            // = 0.4, 0.7, 1.0, 1.3, 1.6, 1.9, with two particles each. A length of 0.4 or less
            // draws nothing.
            if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity targetMob) {
                Vec3 endPos = targetMob.m_20191_().m_82399_();
                Vec3 diff = endPos.m_82546_(startPos);
                double length = diff.m_82553_();
                Vec3 step = diff.m_82541_();

                // Dibujar una estela de partículas oscuras entre el jugador y el mob
                Vector3f blackDustSmallColor = new Vector3f(0.0f, 0.0f, 0.0f);
                DustParticleOptions blackDustSmall = new DustParticleOptions(blackDustSmallColor, 0.5f);

                for (double d = 0.4; d < length; d += 0.3) {
                    Vec3 p = startPos.m_82549_(step.m_82490_(d));
                    mc.f_91073_.m_7106_(blackDustSmall, p.f_82479_, p.f_82480_, p.f_82481_, 0.0, 0.0, 0.0);
                    mc.f_91073_.m_7106_(ParticleTypes.f_123783_, p.f_82479_, p.f_82480_, p.f_82481_, 0.0, 0.0, 0.0);
                }
            }
        }

        if (isPossessing) {
            // Ignorar ataques y habilidades si hay pantallas de interfaz abiertas (ej. Menú de Pausa)
            if (mc.f_91080_ != null) return;

            // 1. ATAQUE (Clic Izquierdo)
            // Ignorar si apuntamos a un bloque porque se usa exclusivamente para romperlos
            if ((mc.f_91077_ == null || mc.f_91077_.m_6662_() != HitResult.Type.BLOCK)
                    && !(mc.f_91074_.m_21205_().m_41720_() instanceof BowItem)) {
                // Loops while m_90859_ returns true, sending one PacketPossessionAttack per
                // iteration. The block and bow conditions above skip the loop entirely, leaving
                // those clicks to vanilla.
                while (mc.f_91066_.f_92096_.m_90859_()) {
                    PossessionNetwork.sendToServer(new PacketPossessionAttack());
                }
            }
            // 2. SALIDA (Shift)
            if (mc.f_91066_.f_92090_.m_90857_()) {
                // Sent on every tick the f_92090_ key is held while isPossessing stays true, so
                // the packet repeats until a sync sets it false.
                PossessionNetwork.sendToServer(new PacketStopPossession());
            }
        }
    }

    /**
     * 4. OCULTACIÓN DE ENTIDAD
     */
    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // CASO 1: El que está renderizando ES el jugador (Primera o Tercera persona)
        if (event.getEntity() == mc.f_91074_) {
            // Casting takes priority: during a cast the player is drawn with SHADOW_SKIN even if
            // possessing. Possessing without casting cancels the player's render.
            if (isCastingPossession()) {
                RenderSystem.setShaderTexture(0, SHADOW_SKIN);
            } else if (isPossessing) {
                event.setCanceled(true); // Solo ocultar si estamos en control real
            }
            return;
        }

        // CASO 2: El que está renderizando es el MOB (Ocultar si estamos en primera persona)
        if (isPossessing && event.getEntity().m_19879_() == possessedEntityId) {
            // In first person, the possessed mob is not drawn at all.
            if (mc.f_91066_.m_92176_().m_90612_()) {
                event.setCanceled(true);
            } else {
                // SINCRONIZACIÓN TOTAL FORZADA
                LivingEntity living = event.getEntity();
                living.m_6034_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_());
                living.f_19854_ = mc.f_91074_.f_19854_;
                living.f_19855_ = mc.f_91074_.f_19855_;
                living.f_19856_ = mc.f_91074_.f_19856_;
                living.f_19790_ = mc.f_91074_.f_19790_;
                living.f_19791_ = mc.f_91074_.f_19791_;
                living.f_19792_ = mc.f_91074_.f_19792_;
                
                // Sincronizar rotaciones
                living.m_146922_(mc.f_91074_.m_146908_());
                living.m_146926_(mc.f_91074_.m_146909_());
                living.f_19859_ = mc.f_91074_.f_19859_;
                living.f_19860_ = mc.f_91074_.f_19860_;
                
                living.f_20883_ = mc.f_91074_.f_20883_;
                living.f_20884_ = mc.f_91074_.f_20884_;
                living.f_20885_ = mc.f_91074_.f_20885_;
                living.f_20886_ = mc.f_91074_.f_20886_;
                
                // Copies mc.f_91074_'s f_267362_ values through the paired getter and setter
                // calls, then f_19787_ and f_19867_.
                living.f_267362_.m_267771_(mc.f_91074_.f_267362_.m_267731_());
                living.f_267362_.m_267590_(mc.f_91074_.f_267362_.m_267756_());
                living.f_19787_ = mc.f_91074_.f_19787_;
                living.f_19867_ = mc.f_91074_.f_19867_;
                
                // --- ANIMACIONES DE ALETEO (CHICKEN Y PARROT) ---
                float partialTick = event.getPartialTick();
                if (!mc.f_91074_.m_20096_()) {
                    // Phase is (m_46467_ + partialTick) * 0.6. At phase 0, a chicken gets sin(0) =
                    // 0 and sin(-0.3), about -0.30, while a parrot uses 1.2 times the phase,
                    // giving 0 and about -0.35. The third field is fixed at 0.6.
                    float time = (mc.f_91073_.m_46467_() + partialTick) * 0.6F;
                    if (living instanceof Chicken chicken) {
                        chicken.f_28226_ = (float)Math.sin(time);
                        chicken.f_28229_ = (float)Math.sin(time - 0.3F);
                        chicken.f_28227_ = 0.6F;
                    } else if (living instanceof Parrot parrot) {
                        parrot.f_29350_ = (float)Math.sin(time * 1.2F);
                        parrot.f_29353_ = (float)Math.sin((time - 0.3F) * 1.2F);
                        parrot.f_29351_ = 0.6F;
                    }
                } else {
                    // On the ground, all three animation fields are zeroed so the wings rest.
                    if (living instanceof Chicken chicken) {
                        chicken.f_28226_ = 0.0F;
                        chicken.f_28229_ = 0.0F;
                        chicken.f_28227_ = 0.0F;
                    } else if (living instanceof Parrot parrot) {
                        parrot.f_29350_ = 0.0F;
                        parrot.f_29353_ = 0.0F;
                        parrot.f_29351_ = 0.0F;
                    }
                }
            }
        }
    }
    
    /**
     * Read-only access to the synced state for code outside this class.
     */
    public static boolean isPossessing() { return isPossessing; }
    public static int getPossessedEntityId() { return possessedEntityId; }
}
