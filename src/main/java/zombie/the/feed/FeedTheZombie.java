/*
 * Turns hitting a zombie with food into feeding it: the zombie is swapped for a fresh copy at the
 * same spot, counted, briefly marked as distracted and given a potion effect that depends on the
 * food. Three UUID-keyed maps hold the per-zombie state that the listener reads on target events,
 * and the static Config holds settings that the command edits. loadConfig must run before
 * reloadCfg, which turns those settings into the duration, amplifier and explosion threshold used
 * here.
 */
package zombie.the.feed;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FeedTheZombie extends JavaPlugin {
    /**
     * True right after a feed, and set to false by waitDistract once DistractTime seconds pass;
     * while it is true the listener cancels the zombie's targeting.
     */
    public HashMap<UUID, Boolean> isDistracted = new HashMap<>();
    public HashMap<UUID, UUID> zombiStorage = new HashMap<>();
    /**
     * Times each zombie has been fed; the count moves to the new UUID each time distractTrigger
     * respawns the zombie.
     */
    public HashMap<UUID, Integer> countFeeds = new HashMap<>();
    
    /**
     * Effect length in ticks, from food.EffectDutarion in seconds times 20; the default 30 gives
     * 600 ticks.
     */
    public int pduration = 0;
    /**
     * Potion amplifier from food.EffectLevel; 0 is the first effect level.
     */
    public int plvl = 0;
    
    /**
     * Feeds needed before a zombie explodes; the listener treats 0 as never.
     */
    public int fte = 0;
    
    static String mainDirectory = "plugins/FeedTheZombie";
    static Properties properties = new Properties();
    /**
     * Shared with ftzCommand and ftzListener, and null until loadConfig sets it, so reloadCfg and
     * waitDistract depend on loadConfig having run.
     */
    protected static FileConfiguration Config;
  
    public void loadConfig() {
	try {
            final File cfg = new File("plugins" + File.separator + "Feedtz" + File.separator + "config.yml");
            cfg.mkdir();
            FeedTheZombie.Config = this.getConfig();
            // Defaults are written only when the zombie or food section is missing, so saved
            // values survive restarts; saveConfig runs even if this block threw.
            if (!FeedTheZombie.Config.contains("zombie") || !FeedTheZombie.Config.contains("food")) {
                FeedTheZombie.Config.set("zombie.FeedsToExplode", 10);
                FeedTheZombie.Config.set("zombie.DistractTime", 10);
                
                FeedTheZombie.Config.set("food.EffectLevel", 0);
                FeedTheZombie.Config.set("food.EffectDutarion", 30);
            }
        }
        catch (Exception e) {
            System.out.println("error.");
        }
	this.saveConfig();
    }

    public void onEnable() {
	this.loadConfig();
	PluginManager pm = this.getServer().getPluginManager();
        ftzListener lst = new ftzListener(this);
	pm.registerEvents(lst, this);
	this.reloadCfg();
	try {
	    // getCommand returns null when ftz is not declared in plugin.yml; the catch keeps enabling
	    // from failing in that case.
	    this.getCommand("ftz").setExecutor(new ftzCommand(this, lst));
	}
	catch (Exception ex) {
	    System.out.println("Error registering the /ars command.");
	}
    }
    
    public void reloadCfg() {
        this.pduration = FeedTheZombie.Config.getInt("food.EffectDutarion");
        this.pduration = this.pduration * 20;
        
        this.plvl = FeedTheZombie.Config.getInt("food.EffectLevel");
        
        this.fte = FeedTheZombie.Config.getInt("zombie.FeedsToExplode");
    }
    public int getExplode(){
         return this.fte;
    }
    
    /**
     * Each listed food spends one item and respawns and counts the zombie through distractTrigger,
     * and all but bread then apply an effect to the returned zombie; any other item in hand does
     * nothing, so the zombie is not counted.
     */
    public void feedZombie(Player p, ItemStack hand, Zombie zombi){
        if (hand.getType().equals(Material.BREAD)){
            this.distractTrigger(zombi, p, hand);
        }
        else if (hand.getType().equals(Material.APPLE)){
            this.setFireResistance(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.CAKE)){
            this.setSpeedUp(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.COOKED_BEEF)){
            this.setSlowSpeed(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.COOKED_CHICKEN)){
            this.setSlowSpeed(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.COOKED_FISH)){
            this.setSlowSpeed(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.COOKIE)){
            this.setSpeedUp(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.GOLDEN_APPLE)){
            this.weak(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.GRILLED_PORK)){
            this.setSlowSpeed(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.MELON)){
            this.setFireResistance(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.MUSHROOM_SOUP)){
            this.heal(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.PORK)){
            this.resistance(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.RAW_BEEF)){
            this.resistance(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.RAW_CHICKEN)){
            this.resistance(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.RAW_FISH)){
            this.resistance(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.SPIDER_EYE)){
            this.heal(this.distractTrigger(zombi, p, hand));
        }
        else if (hand.getType().equals(Material.ROTTEN_FLESH)){
            this.setAttackUp(this.distractTrigger(zombi, p, hand));
        }
    }
    
    /**
     * The true argument forces the effect to replace one of the same type already on the zombie.
     */
    public void setFireResistance(Zombie zombi){
            zombi.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, this.pduration, this.plvl), true);
    }
    public void setSpeedUp(Zombie zombi){
            zombi.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, this.pduration, this.plvl), true);
    }
    public void setSlowSpeed(Zombie zombi){
            zombi.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, this.pduration, this.plvl), true);
    }
    public void setAttackUp(Zombie zombi){
            zombi.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, this.pduration, this.plvl), true);
    }
    public void resistance(Zombie zombi){
            zombi.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, this.pduration, this.plvl), true);
    }
    /**
     * HARM is instant damage, which in Minecraft heals undead mobs such as zombies.
     */
    public void heal(Zombie zombi){
            zombi.addPotionEffect(new PotionEffect(PotionEffectType.HARM, this.pduration, this.plvl), true);
    }
    public void weak(Zombie zombi){
            zombi.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, this.pduration, this.plvl), true);
    }
    
    /**
     * Returns the replacement, so effects must go on the result, not the removed original.
     * Example: a first feed finds no count and stores 1 under the new UUID; feeding that zombie
     * again reads 1, drops the old key and stores 2.
     */
    public Zombie distractTrigger(Zombie zombi, Player p, ItemStack hand){
        final Location loc = zombi.getLocation();
        final World world = zombi.getWorld();
        final int health = zombi.getHealth();
        final int fireTicks = zombi.getFireTicks();
        UUID deadUUID = zombi.getUniqueId();
        
        int feeds = 0;
        
        // Entries for the old UUID are dropped because that entity is about to be removed.
        if (this.isDistracted.containsKey(deadUUID)){
            this.isDistracted.remove(deadUUID);
        }
        if (this.countFeeds.containsKey(deadUUID)){
            feeds = this.countFeeds.get(deadUUID);
            this.countFeeds.remove(deadUUID);
            feeds++;
        }
        else{
            feeds = 1;
        }
        // Replace the zombie with a fresh copy so it loses its current target
        zombi.remove();
        Zombie newZombi = world.spawn(loc, Zombie.class);
	newZombi.setHealth(health);
        newZombi.setFireTicks(fireTicks);
        
        UUID zombiUUID = newZombi.getUniqueId();
        this.isDistracted.put(zombiUUID, true);
        this.countFeeds.put(zombiUUID, feeds);
        this.spendItem(p, hand);
        this.waitDistract(newZombi);
        return newZombi;
    }
    /**
     * Fires on the main thread after DistractTime times 20 ticks, so 10 gives 200; the value is
     * read when scheduled. A zombie re-fed meanwhile is left alone, since its old UUID was
     * removed.
     */
    public void waitDistract(final Zombie zombi){
        this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            public void run() {
                if (isDistracted.containsKey(zombi.getUniqueId())){
                    isDistracted.put(zombi.getUniqueId(), false);
                }
            }
        },  FeedTheZombie.Config.getInt("zombie.DistractTime") * 20);
    }
    public void spendItem(Player p, ItemStack hand){
        hand.setAmount(hand.getAmount() - 1);
        p.setItemInHand(hand);
    }
    /**
     * Its map entries stay in place after the explosion.
     */
    public void feedExplode(Zombie zombi){
        zombi.setHealth(1);
        
        zombi.getWorld().createExplosion(zombi.getLocation(), 1.0F);
    }
}
