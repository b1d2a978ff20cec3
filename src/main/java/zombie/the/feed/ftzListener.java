/*
 * Feeds zombies when permitted players hit them and controls how fed zombies choose targets, using
 * the countFeeds and isDistracted maps that FeedTheZombie fills and triggering the explosion once
 * a zombie's count reaches the threshold.
 */
package zombie.the.feed;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.inventory.ItemStack;

public class ftzListener implements Listener{
	   
    FeedTheZombie plugin;

    public ftzListener(FeedTheZombie ftz){
        plugin = ftz;
    }

    @EventHandler
    public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event)
    {
        EntityType victim = event.getEntity().getType();
        if (victim.equals(EntityType.ZOMBIE)){
            EntityType attacant = event.getDamager().getType();
            // Only direct hits count, with the player entity itself as damager; any held item is
            // passed on, and feedZombie ignores non-food.
            if (attacant.equals(EntityType.PLAYER)){
                Player p = (Player)event.getDamager();
                if (p.hasPermission("ftz.admin") || p.hasPermission("ftz.use") || p.isOp()) {
                    ItemStack hand = p.getItemInHand();
                    Zombie zombi = (Zombie)event.getEntity();
                    plugin.feedZombie(p,hand,zombi);
                }
            }
        }
    }
    @EventHandler
    public void onEntityTarget(EntityTargetEvent event)
    {
        // A fed zombie that is hit never targets its attacker, whatever its distraction flag.
        if (event.getReason().equals(EntityTargetEvent.TargetReason.TARGET_ATTACKED_ENTITY) && plugin.countFeeds.containsKey(event.getEntity().getUniqueId())){
            event.setCancelled(true);
            event.setTarget(null);
        }
        else{
            if (event.getEntityType().equals(EntityType.ZOMBIE)){
                Zombie zombi = (Zombie)event.getEntity();
                if (plugin.countFeeds.containsKey(zombi.getUniqueId())){
                    // Example: with fte 10, the tenth feed stores 10 and that zombie's next target
                    // event explodes it.
                    if (plugin.countFeeds.get(zombi.getUniqueId()) >= plugin.getExplode() && plugin.countFeeds.get(zombi.getUniqueId()) != 0 && plugin.fte != 0){
                        plugin.feedExplode(zombi);
                    }
                    else if (plugin.isDistracted.containsKey(zombi.getUniqueId())){
                        if (plugin.isDistracted.get(zombi.getUniqueId())){
                            event.setCancelled(true);
                        }
                    }
                }
            }
        }

    }
    
   
}
