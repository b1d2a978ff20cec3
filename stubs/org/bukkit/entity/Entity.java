// Stand-in for the Bukkit API.
package org.bukkit.entity;

public abstract class Entity {
    public abstract EntityType getType();
}
