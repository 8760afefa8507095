// Stand-in for Forge's RenderLivingEvent: a living entity is about to be drawn.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Only the entity and partial tick are carried here, while Forge's event also gives the renderer,
 * pose stack and light.
 */
public class RenderLivingEvent<T extends LivingEntity, M> extends LivingEvent {
    private final float partialTick;
    public RenderLivingEvent(T entity, float partialTick) { super(entity); this.partialTick = partialTick; }
    @SuppressWarnings("unchecked") @Override public T getEntity() { return (T) super.getEntity(); }
    public float getPartialTick() { return partialTick; }

    public static class Pre<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Pre(T entity, float partialTick) { super(entity, partialTick); }
    }
}
