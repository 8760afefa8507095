// Stand-in for Minecraft's SoundEvents: the sounds the add-on plays.
package net.minecraft.sounds;

/**
 * Sounds here are bare name records, not registered sound events.
 */
public class SoundEvents {
    public static final SoundEvent f_215771_ = new SoundEvent("warden.sonic_boom");
    public static final SoundEvent f_11852_ = new SoundEvent("enderman.teleport");
    public static final SoundEvent f_11923_ = new SoundEvent("ghast.shoot");
    public static final SoundEvent f_11705_ = new SoundEvent("blaze.shoot");
    public static final SoundEvent f_12561_ = new SoundEvent("wither_skeleton.hurt");
    public static final SoundEvent f_12558_ = new SoundEvent("wither.shoot");
    public static final SoundEvent f_12553_ = new SoundEvent("witch.throw");
    public static final SoundEvent f_12479_ = new SoundEvent("snow_golem.shoot");
    public static final SoundEvent f_11837_ = new SoundEvent("creeper.primed");
}
