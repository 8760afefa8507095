/*
 * Holds the record of one active possession: who is possessing, which entity they control, where
 * the player stood and faced when it began, when it started, and the hand items and hotbar slot
 * saved at that moment. Every field is final and there are no setters, so a changed record means a
 * new instance.
 */
package com.caldevik.addon.possession;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class PossessionData {
    private final UUID playerUUID;
    /**
     * This is a numeric in-level entity id, not a UUID, so it resolves only through the level
     * holding the entity, as the tick handler does with the player's level.
     */
    private final int possessedEntityId;
    private final Vec3 originalPosition;
    private final float originalYaw;
    private final float originalPitch;
    private final long startTime;

    private final ItemStack savedPlayerMainHand;
    private final ItemStack savedPlayerOffHand;
    /** The hotbar slot the main hand was saved from. */
    private final int savedSelectedSlot;

    public PossessionData(UUID playerUUID, int possessedEntityId, Vec3 originalPosition,
                          float originalYaw, float originalPitch, long startTime,
                          ItemStack mainHand, ItemStack offHand, int selectedSlot) {
        this.playerUUID = playerUUID;
        this.possessedEntityId = possessedEntityId;
        this.originalPosition = originalPosition;
        this.originalYaw = originalYaw;
        this.originalPitch = originalPitch;
        this.startTime = startTime;

        this.savedPlayerMainHand = mainHand;
        this.savedPlayerOffHand = offHand;
        this.savedSelectedSlot = selectedSlot;
    }

    public UUID getPlayerUUID() { return playerUUID; }
    public int getPossessedEntityId() { return possessedEntityId; }
    public Vec3 getOriginalPosition() { return originalPosition; }
    public float getOriginalYaw() { return originalYaw; }
    public float getOriginalPitch() { return originalPitch; }
    public long getStartTime() { return startTime; }
    public ItemStack getSavedPlayerMainHand() { return savedPlayerMainHand; }
    public ItemStack getSavedPlayerOffHand() { return savedPlayerOffHand; }
    public int getSavedSelectedSlot() { return savedSelectedSlot; }
}
