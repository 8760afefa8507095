// Stand-in for Iron's Spells' MagicData: the magic state of one entity.
package io.redspace.ironsspellbooks.api.magic;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();
    private final PlayerCooldowns cooldowns = new PlayerCooldowns();
    public static synchronized MagicData getPlayerMagicData(LivingEntity entity) { return DATA.computeIfAbsent(entity, e -> new MagicData()); }
    public PlayerCooldowns getPlayerCooldowns() { return cooldowns; }
}
