// Stand-in for Minecraft's Player: abilities, game mode, messages and a hotbar whose selected slot is the main hand.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's, the inventory holds only nine hotbar slots, and the off hand is stored
 * outside it.
 */
public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    public boolean creative, spectator;
    public Player(Level level, UUID uuid) { super(level); this.uuid = uuid; }
    public Abilities m_150110_() { return abilities; }
    public Inventory m_150109_() { return inventory; }
    @Override public ItemStack m_21205_() { return inventory.items[inventory.f_35977_]; }
    @Override public void m_21008_(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) inventory.m_6836_(inventory.f_35977_, stack); else super.m_21008_(hand, stack); }
    public void m_6885_() { }
    public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }
    public void m_240418_(Component message, boolean actionBar) { }
}
