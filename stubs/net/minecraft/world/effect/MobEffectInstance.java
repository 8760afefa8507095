// Stand-in for Minecraft's MobEffectInstance: an effect for a time at a strength.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier) {
    @Override public String toString() { return effect.name() + " " + duration + " ticks"; }
}
