// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Zombie;

public class World {
    public final Map<Integer, Zombie> zombies = new LinkedHashMap<>();
    public final Map<Location, Float> explosions = new LinkedHashMap<>();
    private int count;

    /**
     * Always builds a Zombie, unlike Bukkit, and any other type fails the cast.
     */
    public <T extends Entity> T spawn(Location loc, Class<T> type) {
	Zombie zombie = new Zombie(this, ++count, loc);
	zombies.put(count, zombie);
	Server.log("Spawned " + zombie + " at " + loc + " with health " + zombie.getHealth());
	return type.cast(zombie);
    }

    public void createExplosion(Location loc, float power) {
	explosions.put(loc, power);
	Server.log("Explosion at " + loc + " of power " + power);
    }
}
