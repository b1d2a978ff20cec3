// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;

public class Zombie extends Entity {
    private final List<PotionEffect> effects = new ArrayList<>();
    private final World world;
    private final int number;
    private final Location location;
    private int health = 20;
    private int fireTicks;

    public Zombie(World world, int number, Location location) {
	this.world = world;
	this.number = number;
	this.location = location;
    }

    public EntityType getType() { return EntityType.ZOMBIE; }

    public World getWorld() { return world; }

    public Location getLocation() { return location; }

    public int getHealth() { return health; }

    public void setHealth(int health) {
	this.health = health;
	Server.log(this + " health set to " + health);
    }

    public int getFireTicks() { return fireTicks; }

    public void setFireTicks(int ticks) {
	fireTicks = ticks;
	Server.log(this + " fire ticks set to " + ticks);
    }

    public List<PotionEffect> getActivePotionEffects() { return effects; }

    /**
     * Ignores force and appends even an effect type already present, whereas in Bukkit force
     * replaces a conflicting effect.
     */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
	Server.log(this + " gets " + effect);
	return effects.add(effect);
    }

    public void remove() {
	world.zombies.remove(number);
	Server.log("Removed " + this);
    }

    public String toString() { return "zombie " + number; }
}
