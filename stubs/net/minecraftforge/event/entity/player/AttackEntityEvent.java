// Stand-in for Forge's AttackEntityEvent: a player is about to attack an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class AttackEntityEvent extends PlayerEvent {
    public final Entity target;
    public AttackEntityEvent(Player player, Entity target) { super(player); this.target = target; }
}
