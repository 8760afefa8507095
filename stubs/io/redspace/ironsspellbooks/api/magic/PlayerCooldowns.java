// Stand-in for Iron's Spells' PlayerCooldowns: ticks left on each spell's cooldown.
package io.redspace.ironsspellbooks.api.magic;

import java.util.HashMap;
import java.util.Map;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public class PlayerCooldowns {
    private final Map<AbstractSpell, Integer> ticksLeft = new HashMap<>();
    public void addCooldown(AbstractSpell spell, int ticks) { ticksLeft.put(spell, ticks); }
    public int getTicksLeft(AbstractSpell spell) { return ticksLeft.getOrDefault(spell, 0); }
    public void tick() { ticksLeft.replaceAll((spell, t) -> t - 1); ticksLeft.values().removeIf(t -> t <= 0); }
}
