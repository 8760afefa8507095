// Stand-in for Minecraft's Player: abilities, game mode and messages.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public boolean creative, spectator;
    public Player(Level level, UUID uuid) { super(level); this.uuid = uuid; }
    public Abilities m_150110_() { return abilities; }
    public void m_6885_() { }
    public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }
    public void m_240418_(Component message, boolean actionBar) { }
}
