/*
 * Keeps track of which server player controls which living entity and runs each control session
 * from start to end. startPossession stores the player's held items, selected hotbar slot,
 * position and rotation in a PossessionData, moves the player onto the target, and sends the
 * client a PacketSyncPossessionState. updatePossessionInput and syncPossessedMobToServerPlayer
 * then copy the player's position, rotation, velocity and item-use state onto the target, while
 * performPossessingAttack and performPossessingAbility act through the target. stopPossession
 * removes the entry, restores the items and player state, releases the target, and adds a cooldown
 * to the possession spell. All of these methods share one static map keyed by player UUID.
 */
package com.caldevik.addon.possession;

import com.caldevik.addon.network.PacketSyncPossessionState;
import com.caldevik.addon.network.PossessionNetwork;
import com.caldevik.addon.setup.ModSpells;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class PossessionManager {
    /**
     * The only state shared between the methods: one entry per player UUID, because
     * startPossession refuses a player who already has one. It is a ConcurrentHashMap, so lookups
     * and the remove in stopPossession can run while other entries change.
     */
    private static final Map<UUID, PossessionData> ACTIVE_POSSESSIONS = new ConcurrentHashMap<>();

    /**
     * Chicken is not in this list, so callers that also want chickens test for it separately. The
     * final m_20068_() clause lets any entity whose flag is set count as well, whatever its type.
     */
    public static boolean isFlyingEntity(LivingEntity entity) {
        return entity instanceof FlyingAnimal
                || entity instanceof Ghast
                || entity instanceof Phantom
                || entity instanceof Blaze
                || entity instanceof Vex
                || entity instanceof Bat
                || entity instanceof Allay
                || entity instanceof Parrot
                || entity instanceof WitherBoss
                || entity instanceof EnderDragon
                || entity.m_20068_();
    }

    /**
     * Checks if a given entity is being possessed by any player.
     */
    public static boolean isEntityPossessed(Entity entity) {
        if (entity == null) return false;
        // Matching uses the integer id stored in each PossessionData, not the entity object. Every
        // call scans all active entries.
        int id = entity.m_19879_();
        for (PossessionData data : ACTIVE_POSSESSIONS.values()) {
            if (data.getPossessedEntityId() == id) {
                return true;
            }
        }
        return false;
    }

    public static boolean startPossession(ServerPlayer player, LivingEntity target) {
        // Returns false and changes nothing if the player or target is null, if the target fails
        // m_6084_(), if the player already possesses something, or if the target is a Player. The
        // isPossessing check matters here: a second start would store the vessel's items, which
        // the player holds during possession, in place of the player's own.
        if (player == null || target == null || !target.m_6084_()) return false;
        if (isPossessing(player)) return false;
        if (target instanceof Player) return false; // Safety check

        // The hand stacks are copied before step 4 overwrites both hands with the vessel's items,
        // so the saved copies hold the player's own items.
        UUID playerUUID = player.m_20148_();

        // 1. Store original state
        ItemStack savedMainHand = player.m_21205_().m_41777_();
        ItemStack savedOffHand = player.m_21206_().m_41777_();

        // Only the entity id, the two saved stacks and the selected slot (f_35977_) are read back
        // by stopPossession in this class. The position, the two rotation values and the level's
        // m_46467_() value are stored alongside them.
        PossessionData data = new PossessionData(
                playerUUID,
                target.m_19879_(),
                player.m_20182_(),
                player.m_146908_(),
                player.m_146909_(),
                player.m_9236_().m_46467_(),
                savedMainHand,
                savedOffHand,
                player.m_150109_().f_35977_
        );
        
        // The entry is stored before anything else changes, so isPossessing and isEntityPossessed
        // already report true for the rest of this method.
        ACTIVE_POSSESSIONS.put(playerUUID, data);

        // 2. Clear target's AI state
        if (target instanceof Mob mob) {
            // syncPossessedMobToServerPlayer repeats the same three calls on every run, so
            // clearing them here only covers the time until the first sync.
            mob.m_6710_(null);
            mob.m_6703_(null);
            mob.m_21573_().m_26573_();
        }
        
        // Disable the vessel's collision physics
        target.f_19794_ = true;
        
        // 3. Move player into the vessel
        player.m_6021_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        // The player is moved to the target's coordinates with m_6021_ and takes the target's two
        // rotation values, so the session starts from the vessel's viewpoint.
        player.m_146922_(target.m_146908_());
        player.m_146926_(target.m_146909_());

        // 4. Copy mob's inventory to player visually
        player.m_21008_(InteractionHand.MAIN_HAND, target.m_21205_().m_41777_());
        
        // If the mob has a bow, we'll need an arrow in the offhand later for firing
        // Let's just preemptively give them an arrow since they use a bow
        if (target.m_21205_().m_41720_() instanceof BowItem || target.m_21206_().m_41720_() instanceof BowItem) {
            // A 64-stack of Items.f_42412_ replaces the offhand when either of the target's hands
            // holds a BowItem. The main hand still receives the target's main-hand copy even when
            // the bow is in the target's offhand.
            player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42412_, 64));
        } else {
            player.m_21008_(InteractionHand.OFF_HAND, target.m_21206_().m_41777_());
        }

        // Enable flight for flying mobs or chickens
        if (isFlyingEntity(target) || target instanceof Chicken) {
            // stopPossession undoes the no-gravity change only under this same
            // isFlyingEntity-or-Chicken test. Keep the two conditions in step.
            player.m_150110_().f_35936_ = true;
            // Both ability flags are set before m_6885_() is called. stopPossession follows the
            // same order when it clears them.
            player.m_150110_().f_35935_ = true;
            player.m_6885_();
            // updatePossessionInput later switches this m_20242_ setting on and off depending on
            // jumping and ground contact.
            target.m_20242_(true);
        }

        // 5. Set player state
        player.m_6842_(true); // Make player invisible so they see the mob's model
        player.m_20331_(true); // Player can't be hurt while inside the vessel
        
        // Notify client to render camera from target
        PossessionNetwork.sendToPlayer(new PacketSyncPossessionState(target.m_19879_(), true), player);

        // True is returned only after the map entry, the vessel changes and the client packet are
        // all in place.
        return true;
    }

    /**
     * stopPossession is also called from syncPossessedMobToServerPlayer when the target
     * disappears. Because the entry is removed first, a second call finds nothing and returns at
     * once without touching the player.
     */
    public static void stopPossession(ServerPlayer player) {
        if (player == null) return;
        UUID playerUUID = player.m_20148_();
        // The map remove is the single step that decides whether a session exists, so the
        // restoration below runs at most once per session.
        PossessionData data = ACTIVE_POSSESSIONS.remove(playerUUID);
        if (data == null) return;

        // The id is resolved in the player's current level. The result may be null or not a
        // LivingEntity, in which case step 4 is skipped, but the player is still restored.
        Entity entity = player.m_9236_().m_6815_(data.getPossessedEntityId());

        // 1. Restore Inventory. The main hand goes back to the hotbar slot it was saved from, which
        // also replaces the mob's item there if the player has since selected another slot.
        player.m_150109_().m_6836_(data.getSavedSelectedSlot(), data.getSavedPlayerMainHand());
        // Whatever the offhand holds now, including arrows handed out for bows, is replaced by the
        // saved stack.
        player.m_21008_(InteractionHand.OFF_HAND, data.getSavedPlayerOffHand());

        // 2. Disable flight if not in creative/spectator
        if (!player.m_7500_() && !player.m_5833_()) {
            // Players for whom m_7500_() or m_5833_() is true keep their flight flags as they are.
            // All other players lose the flags, even if they had them before possession started.
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }

        // 3. Restore player states
        player.m_6842_(false);
        player.m_20331_(false);

        // 4. Restore target mob
        if (entity instanceof LivingEntity targetEntity && targetEntity.m_6084_()) {
            // This clears the f_19794_ flag that startPossession and every sync set to true, but
            // only if the target is still alive.
            targetEntity.f_19794_ = false;
            
            if (isFlyingEntity(targetEntity) || targetEntity instanceof Chicken) {
                targetEntity.m_20242_(false);
            }

            // This undoes the m_21561_(true) that the sync sets while the player has m_6117_()
            // active.
            if (targetEntity instanceof Mob mob) {
                mob.m_6710_(null);
                mob.m_6703_(null);
                mob.m_21561_(false);
            }
        }

        // 5. Tell client to switch back to player camera
        PossessionNetwork.sendToPlayer(new PacketSyncPossessionState(0, false), player);
        
        // 6. Trigger cooldown
        try {
            // The 200-tick cooldown is added only when both MagicData and the registered spell are
            // present. Any exception is swallowed, and because every restoration step has already
            // run, a failure here costs only the cooldown.
            MagicData magicData = MagicData.getPlayerMagicData(player);
            if (magicData != null && ModSpells.POSSESSION_SPELL.isPresent()) {
                magicData.getPlayerCooldowns().addCooldown(ModSpells.POSSESSION_SPELL.get(), 200); // 10 seconds cooldown
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Here the player leads and the target follows, the reverse of startPossession. If the target
     * is missing or fails m_6084_(), the whole session is ended through stopPossession.
     */
    public static void syncPossessedMobToServerPlayer(ServerPlayer player) {
        PossessionData data = ACTIVE_POSSESSIONS.get(player.m_20148_());
        if (data == null) return;

        Entity entity = player.m_9236_().m_6815_(data.getPossessedEntityId());
        if (!(entity instanceof LivingEntity target) || !target.m_6084_()) {
            stopPossession(player);
            return;
        }

        // Sync Position & Rotation
        target.f_19794_ = true;
        // Position, then both rotations, then both body fields f_20883_ and f_20885_ are set from
        // the player's yaw, so the model faces the same way as the camera.
        target.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        target.m_146922_(player.m_146908_());
        target.m_146926_(player.m_146909_());
        target.f_20883_ = player.m_146908_();
        target.f_20885_ = player.m_146908_();

        // Sync Velocity
        Vec3 playerDelta = player.m_20184_();
        // The player's current velocity is copied as is. f_19812_ is raised after every velocity
        // write on a target in this class.
        target.m_20256_(playerDelta);
        target.f_19812_ = true;
        
        // Sync actions
        if (player.m_6117_()) {
            // Use is started with the player's m_7655_() hand only when the target is not already
            // using something, so an ongoing use is not restarted on every call. m_5810_ stops it
            // once the player lets go.
            if (!target.m_6117_()) {
                target.m_6672_(player.m_7655_());
            }
            if (target instanceof Mob mob) {
                mob.m_21561_(true);
            }
        } else {
            if (target.m_6117_()) {
                target.m_5810_();
            }
            if (target instanceof Mob mob) {
                 mob.m_21561_(false);
            }
        }
        
        // Ensure bows always have arrows (offhand)
        if (player.m_21205_().m_41720_() instanceof BowItem) {
            // The offhand is refilled when it is empty or holds fewer than 64 items, whatever it
            // holds. For example, 10 arrows become a fresh 64, and a single shield (count 1) is
            // also replaced by 64 arrows.
            if (player.m_21206_().m_41619_() || player.m_21206_().m_41613_() < 64) {
                player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42412_, 64));
            }
        }

        if (target instanceof Mob mob) {
            // Clearing these on every call means the mob's own AI cannot keep a target or path
            // between syncs.
            mob.m_6710_(null);
            mob.m_6703_(null);
            mob.m_21573_().m_26573_(); // Completely halt all other pathfinding
        }
    }

    /**
     * Velocity is adjusted on both the player and the target, and the method always ends with a
     * full sync when an entry exists. That final sync also ends the session if the target is gone,
     * because the alive check here only skips the input handling.
     */
    public static void updatePossessionInput(ServerPlayer player, float yaw, float pitch, float forward, float strafe, boolean jumping) {
        PossessionData data = ACTIVE_POSSESSIONS.get(player.m_20148_());
        if (data == null) return;
        Entity entity = player.m_9236_().m_6815_(data.getPossessedEntityId());
        if (entity instanceof LivingEntity target && target.m_6084_()) {
            // An exact float comparison: any nonzero forward or strafe input, however small, keeps
            // the current horizontal momentum.
            if (forward == 0.0F && strafe == 0.0F) {
                // If no direct XZ movement, clear horizontal momentum so they don't keep sliding
                Vec3 curMove = player.m_20184_();
                // Only the vertical component survives. For example, a velocity of (0.2, -0.1,
                // 0.3) becomes (0, -0.1, 0) on both the player and the target.
                player.m_20334_(0.0, curMove.f_82480_, 0.0);
                target.m_20334_(0.0, curMove.f_82480_, 0.0);
            }

            // Chicken is tested before the flying branch, so a chicken always takes this glide
            // path and never gets the jump lift.
            if (target instanceof Chicken chicken) {
                // Initial chicken gliding
                if (!player.m_20096_()) {
                    // While the player is off the ground, each call overwrites the vertical speed
                    // with -0.08 and calls m_183634_ on both. A velocity of (0.1, -0.5, 0.2)
                    // becomes (0.1, -0.08, 0.2), which caps the fall rate as long as input keeps
                    // arriving.
                    chicken.m_20242_(true);
                    player.m_183634_();
                    chicken.m_183634_();
                    
                    Vec3 currentMove = player.m_20184_();
                    // Set downward velocity to -0.08 to simulate the flutter
                    player.m_20334_(currentMove.f_82479_, -0.08, currentMove.f_82481_);
                    chicken.m_20334_(currentMove.f_82479_, -0.08, currentMove.f_82481_);
                    chicken.f_19812_ = true;
                } else {
                    chicken.m_20242_(false);
                }
            } else if (target instanceof Parrot || isFlyingEntity(target)) { // Overriding flight covers parrot & MC flying mobs
                // Allows full 3D movement if jumping
                player.m_150110_().f_35936_ = true;
                // Both ability flags are re-applied on every input call, without the m_6885_()
                // call that startPossession makes after setting them.
                player.m_150110_().f_35935_ = true;
                player.m_183634_();
                target.m_183634_();

                if (jumping) {
                   // Manually add upward movement to make the mob/player physically lift off the ground
                   target.m_20242_(true);
                   
                   Vec3 currentMove = player.m_20184_();
                   // Jumping replaces the vertical speed with 0.35 and keeps the horizontal speed.
                   // For example, (0.1, -0.2, 0) becomes (0.1, 0.35, 0).
                   player.m_20334_(currentMove.f_82479_, 0.35, currentMove.f_82481_); // hover upward strongly
                   target.m_20334_(currentMove.f_82479_, 0.35, currentMove.f_82481_);
                   target.f_19812_ = true;
                } else if (target instanceof Parrot && !player.m_20096_()) {
                   // Gliding Parrots
                   target.m_20242_(true);
                   Vec3 currentMove = player.m_20184_();
                   // An airborne parrot that is not jumping descends at the same fixed -0.08 as
                   // the chicken glide.
                   player.m_20334_(currentMove.f_82479_, -0.08, currentMove.f_82481_);
                   target.m_20334_(currentMove.f_82479_, -0.08, currentMove.f_82481_);
                   target.f_19812_ = true;
                } else {
                   // Ensure they are not floating indefinitely if they don't press space
                   target.m_20242_(false);
                }
            }
        }
        // Immediately re-sync to maintain correct position over the base AI move
        syncPossessedMobToServerPlayer(player);
    }

    /**
     * The hit is found from the target's eyes along its look vector, and the predicate excludes
     * the target and the controlling player. The same search pattern is reused for the Warden and
     * WitherSkeleton abilities, with different reach and box size.
     */
    public static void performPossessingAttack(ServerPlayer player) {
        PossessionData data = ACTIVE_POSSESSIONS.get(player.m_20148_());
        if (data == null) return;

        Entity entity = player.m_9236_().m_6815_(data.getPossessedEntityId());
        if (!(entity instanceof LivingEntity target) || !target.m_6084_()) {
            return;
        }

        // Basic attack options
        target.m_21011_(InteractionHand.MAIN_HAND, true);
        // Both the vessel and the invisible player swing the main hand.
        player.m_21011_(InteractionHand.MAIN_HAND, true);

        Vec3 look = target.m_20252_(1.0F);
        Vec3 eyePos = target.m_20299_(1.0F);
        // reachVec is the eye position plus the look vector scaled to 4. The search box starts
        // from the target's m_20191_() box, is moved along that same scaled vector with m_82369_,
        // then passed through m_82400_(2.0).
        double attackReach = 4.0;
        Vec3 reachVec = eyePos.m_82549_(look.m_82490_(attackReach));
        AABB searchBox = target.m_20191_().m_82369_(look.m_82490_(attackReach)).m_82400_(2.0);
        
        EntityHitResult hitResult = ProjectileUtil.m_37304_(target.m_9236_(), target, eyePos, reachVec, searchBox, 
            e -> e instanceof LivingEntity && e.m_6084_() && e != target && e != player);

        if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity victim) {
            // Use the vanilla mob attack where available; it reads the attack attribute, so a mob
            // without one takes the fallback below.
            AttributeInstance attackDamage = target.m_21051_(Attributes.f_22281_);
            // Only a Mob that has the attack attribute uses m_7327_. Any other living target takes
            // the damage branch below.
            if (target instanceof Mob mob && attackDamage != null) {
                mob.m_7327_(victim);
            } else {
                double damage = attackDamage == null ? 0.0 : attackDamage.m_22135_();
                // A missing attribute, or a value of 0 or less, gives 5.0. For example, a non-Mob
                // target with an attribute value of 3.0 deals 3.0, while one with 0.0 deals 5.0.
                // The damage source is built from the target, not the player.
                if(damage <= 0.0) damage = 5.0;
                victim.m_6469_(player.m_269291_().m_269333_(target), (float) damage);
            }
        }
    }

    /**
     * The first matching type decides the action. Unlisted types fall through to
     * performPossessingAttack, which looks up the entry again and repeats both swings.
     */
    public static void performPossessingAbility(ServerPlayer player) {
        PossessionData data = ACTIVE_POSSESSIONS.get(player.m_20148_());
        if (data == null) return;

        Entity entity = player.m_9236_().m_6815_(data.getPossessedEntityId());
        if (!(entity instanceof LivingEntity target) || !target.m_6084_()) {
            return;
        }

        target.m_21011_(InteractionHand.MAIN_HAND, true);
        player.m_21011_(InteractionHand.MAIN_HAND, true);

        Vec3 look = target.m_20252_(1.0F);
        Vec3 eyePos = target.m_20299_(1.0F);

        if (target instanceof Warden) {
            // Sonic Boom breath action
            target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 3.0F, 1.0F);
            
            // Draw sonic boom particles along the look direction
            if (target.m_9236_() instanceof ServerLevel serverLevel) {
                // One particle is placed at each whole-block step from 1 to 16 along the look
                // vector, matching the 16-block reach used below, with zero spread and speed.
                for (int i = 1; i <= 16; i++) {
                    Vec3 particlePos = eyePos.m_82549_(look.m_82490_(i));
                    serverLevel.m_8767_(ParticleTypes.f_235902_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
            
            // Hit entities inside a wide shooting line
            double attackReach = 16.0;
            Vec3 reachVec = eyePos.m_82549_(look.m_82490_(attackReach));
            // A wider net than the melee search: the reach is 16 and m_82400_ gets 3.0 instead of
            // 2.0.
            AABB searchBox = target.m_20191_().m_82369_(look.m_82490_(attackReach)).m_82400_(3.0);
            EntityHitResult hitResult = ProjectileUtil.m_37304_(target.m_9236_(), target, eyePos, reachVec, searchBox, 
                e -> e instanceof LivingEntity && e.m_6084_() && e != target && e != player);

            if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity victim) {
                // Warden sonic boom damage
                victim.m_6469_(player.m_269291_().m_269285_(target), 15.0F);
                
                // Heavy knockback
                Vec3 knockback = look.m_82490_(1.8).m_82520_(0.0, 0.6, 0.0);
                victim.m_20256_(victim.m_20184_().m_82549_(knockback));
            }
            
        } else if (target instanceof EnderMan enderman) {
            // Ender Teleport - teleports to where crosshair is looking
            HitResult hit = player.m_19907_(32.0, 0.0F, false);
            // The pick uses the player's view up to 32 blocks. Anything other than a BLOCK hit
            // does nothing, with no sound and no movement.
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos pos = ((BlockHitResult) hit).m_82425_().m_7494_();
                // Only x and z are centred on the block. For example, a position of (10, 65, -3)
                // after m_7494_() gives a destination of (10.5, 65, -2.5), and both the player and
                // the enderman are moved there.
                double destX = pos.m_123341_() + 0.5;
                double destY = pos.m_123342_();
                double destZ = pos.m_123343_() + 0.5;
                
                player.m_6021_(destX, destY, destZ);
                enderman.m_6021_(destX, destY, destZ);
                target.m_9236_().m_5594_(null, pos, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.0F);
            }
        } else if (target instanceof Ghast) {
            LargeFireball fireball = new LargeFireball(target.m_9236_(), target, look.f_82479_, look.f_82480_, look.f_82481_, 1);
            // The fireball spawns 2 blocks ahead of the eyes along the look vector. With eyes at
            // (0, 70, 0) and a look of (0, 0, 1), it appears at (0, 70, 2).
            fireball.m_6034_(eyePos.f_82479_ + look.f_82479_ * 2.0, eyePos.f_82480_ + look.f_82480_ * 2.0, eyePos.f_82481_ + look.f_82481_ * 2.0);
            target.m_9236_().m_7967_(fireball);
            target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11923_, SoundSource.HOSTILE, 1.0F, 1.0F);
        } else if (target instanceof Blaze) {
            SmallFireball fireball = new SmallFireball(target.m_9236_(), target, look.f_82479_, look.f_82480_, look.f_82481_);
            // The spawn offset is 1 block along the look vector, half the Ghast's offset.
            fireball.m_6034_(eyePos.f_82479_ + look.f_82479_, eyePos.f_82480_ + look.f_82480_, eyePos.f_82481_ + look.f_82481_);
            target.m_9236_().m_7967_(fireball);
            target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11705_, SoundSource.HOSTILE, 1.0F, 1.0F);
        } else if (target instanceof WitherSkeleton) {
            // Melee attack that applies wither
            double attackReach = 4.0;
            Vec3 reachVec = eyePos.m_82549_(look.m_82490_(attackReach));
            AABB searchBox = target.m_20191_().m_82369_(look.m_82490_(attackReach)).m_82400_(2.0);
            EntityHitResult hitResult = ProjectileUtil.m_37304_(target.m_9236_(), target, eyePos, reachVec, searchBox, 
                e -> e instanceof LivingEntity && e.m_6084_() && e != target && e != player);

            // The 8 damage, the 200-tick f_19615_ effect at amplifier 0 and the sound all happen
            // only on a hit. A miss does nothing after the swing.
            if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity victim) {
                victim.m_6469_(player.m_269291_().m_269333_(target), 8.0F);
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 0));
                target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12561_, SoundSource.HOSTILE, 1.0F, 1.0F);
            }
        } else if (target instanceof Witch) {
            // Witch throws poison splash where you look
            ThrownPotion potion = new ThrownPotion(target.m_9236_(), target);
            ItemStack potionItem = PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43582_);
            potion.m_37446_(potionItem);
            // Adding 0.1 to the y component tilts the throw slightly above the look direction
            // before the two speed and spread floats are applied.
            potion.m_6686_(look.f_82479_, look.f_82480_ + 0.1, look.f_82481_, 0.75F, 1.0F);
            target.m_9236_().m_7967_(potion);
            target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12553_, SoundSource.HOSTILE, 1.0F, 1.0F);
        } else if (target instanceof SnowGolem) {
            // Throws snowballs
            Snowball snowball = new Snowball(target.m_9236_(), target);
            // The throw follows the look vector exactly, with 1.5F after the direction instead of
            // the Witch's 0.75F.
            snowball.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5F, 1.0F);
            target.m_9236_().m_7967_(snowball);
            target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12479_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        } else if (target instanceof WitherBoss) {
            // Wither shoots wither skulls
            WitherSkull skull = new WitherSkull(target.m_9236_(), target, look.f_82479_, look.f_82480_, look.f_82481_);
            // The skull moves 1.5 blocks ahead on x and z only, while y stays at eye height even
            // when the target looks up or down.
            skull.m_6034_(eyePos.f_82479_ + look.f_82479_ * 1.5, eyePos.f_82480_, eyePos.f_82481_ + look.f_82481_ * 1.5);
            target.m_9236_().m_7967_(skull);
            target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12558_, SoundSource.HOSTILE, 1.0F, 1.0F);
        } else if (target instanceof Creeper creeper) {
            // Ignite the fuse
            creeper.m_32312_();
            // Only m_32312_ and the sound are triggered here. What follows from the ignition is
            // left to the creeper itself.
            target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11837_, SoundSource.HOSTILE, 1.0F, 1.0F);
        } else {
            // Default to Possessing Attack for all other melee mobs!
            performPossessingAttack(player);
        }
    }

    public static boolean isPossessing(Player player) {
        // Keyed by UUID, so this reflects map membership only, not whether the target is still
        // alive.
        return ACTIVE_POSSESSIONS.containsKey(player.m_20148_());
    }

    public static PossessionData getPossessionData(Player player) {
        // Returns null when the player has no active session.
        return ACTIVE_POSSESSIONS.get(player.m_20148_());
    }

    public static Map<UUID, PossessionData> getActivePossessions() {
        // Returns the live map itself, not a copy. Changes made through it alter the state
        // directly and skip the restoration steps in stopPossession.
        return ACTIVE_POSSESSIONS;
    }
}
