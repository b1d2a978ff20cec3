// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();

    public abstract EntityType getType();

    public UUID getUniqueId() { return uuid; }
}
