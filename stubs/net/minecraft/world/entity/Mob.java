// Stand-in for Minecraft's Mob: a target, a path and a melee attack.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/**
 * Unlike the game, melee deals just the attribute value, without knockback or enchantment bonuses.
 */
public class Mob extends LivingEntity {
    private LivingEntity target;
    public boolean aggressive;
    private final PathNavigation navigation = new PathNavigation();

    public Mob(Level level) { this(level, 0.6f, 1.8f, 1.62f); }
    protected Mob(Level level, float width, float height, float eyeHeight) { super(level, width, height, eyeHeight); attributes.put(Attributes.f_22281_, 3.0); }
    public LivingEntity getTarget() { return target; }
    public void m_6710_(LivingEntity target) { if (!MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target))) this.target = target; }
    public PathNavigation m_21573_() { return navigation; }
    public void m_21561_(boolean b) { aggressive = b; }
    public boolean m_7327_(Entity victim) { return victim instanceof LivingEntity living && living.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_)); }
}
