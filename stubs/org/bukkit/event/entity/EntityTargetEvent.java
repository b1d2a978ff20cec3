// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetEvent extends EntityEvent {
    /**
     * Only two of Bukkit's many target reasons exist here.
     */
    public enum TargetReason { CLOSEST_PLAYER, TARGET_ATTACKED_ENTITY }

    private final TargetReason reason;
    private Entity target;
    private boolean cancelled;

    public EntityTargetEvent(Entity entity, Entity target, TargetReason reason) {
	super(entity);
	this.target = target;
	this.reason = reason;
    }

    public TargetReason getReason() { return reason; }

    public void setTarget(Entity target) { this.target = target; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
