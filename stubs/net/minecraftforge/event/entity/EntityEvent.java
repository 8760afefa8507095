// Stand-in for Forge's EntityEvent, with Size, posted when an entity's dimensions are refreshed.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;
    public EntityEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }

    /**
     * Only eye height is kept here, while Forge's Size also carries the old and new sizes.
     */
    public static class Size extends EntityEvent {
        private float newEyeHeight;
        public Size(Entity entity, float eyeHeight) { super(entity); newEyeHeight = eyeHeight; }
        public float getNewEyeHeight() { return newEyeHeight; }
        public void setNewEyeHeight(float eyeHeight) { newEyeHeight = eyeHeight; }
    }
}
