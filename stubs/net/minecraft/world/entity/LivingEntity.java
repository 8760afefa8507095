// Stand-in for Minecraft's LivingEntity: health, hands, item use, effects and attributes.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Unlike the game, hurting subtracts the full amount with no armor, hurt cooldown or attack event,
 * and marks death only when the posted death event is not cancelled; effects are appended without
 * merging same-kind ones; swinging just sets a flag.
 */
public class LivingEntity extends Entity {
    public float health = 20;
    public boolean dead, swinging;
    private ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;
    private InteractionHand usedHand;
    public final List<MobEffectInstance> effects = new ArrayList<>();
    protected final Map<Attribute, Double> attributes = new HashMap<>();
    public LivingEntity lastHurtByMob;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    public LivingEntity(Level level) { super(level); }
    protected LivingEntity(Level level, float width, float height, float eyeHeight) { super(level, width, height, eyeHeight); }
    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public void m_21008_(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack; }
    public void m_21011_(InteractionHand hand, boolean fromServer) { swinging = true; }
    public boolean m_6117_() { return usedHand != null; }
    public void m_6672_(InteractionHand hand) { usedHand = hand; }
    public void m_5810_() { usedHand = null; }
    public InteractionHand m_7655_() { return usedHand == null ? InteractionHand.MAIN_HAND : usedHand; }
    @Override public boolean m_6084_() { return super.m_6084_() && !dead && health > 0; }
    public boolean m_6469_(DamageSource source, float amount) {
        if ((invulnerable && !source.bypassesInvulnerability()) || !m_6084_()) return false;
        health -= amount;
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) dead = true;
        return true;
    }
    public boolean m_7292_(MobEffectInstance effect) { return effects.add(effect); }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.containsKey(attribute) ? new AttributeInstance(attributes.get(attribute)) : null; }
    // Like the game, reading an attribute the entity lacks throws.
    public double m_21133_(Attribute attribute) { if (!attributes.containsKey(attribute)) throw new IllegalArgumentException("no attribute " + attribute.name()); return attributes.get(attribute); }
    public void m_6703_(LivingEntity attacker) { lastHurtByMob = attacker; }
}
