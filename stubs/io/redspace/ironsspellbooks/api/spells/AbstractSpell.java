// Stand-in for Iron's Spells' AbstractSpell: what a spell declares and the hooks a cast runs.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractSpell {
    protected int manaCostPerLevel, baseManaCost, baseSpellPower, spellPowerPerLevel, castTime;
    public abstract CastType getCastType();
    public int getCastTime(int spellLevel) { return castTime; }
    public int getManaCost(int spellLevel) { return baseManaCost + manaCostPerLevel * (spellLevel - 1); }
    public abstract AnimationHolder getCastStartAnimation();
    public abstract DefaultConfig getDefaultConfig();
    public abstract MutableComponent getDisplayName(Player player);
    public abstract ResourceLocation getSpellResource();
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) { }
    /**
     * Empty in this stub, whereas the base onCast in Iron's Spells plays the spell's cast-finish
     * sound.
     */
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) { }
}
