// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private boolean op;
    private ItemStack hand = new ItemStack(Material.AIR, 0);

    public Player(String name) { this.name = name; }

    public EntityType getType() { return EntityType.PLAYER; }

    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    public boolean hasPermission(String node) { return op || permissions.contains(node); }

    /**
     * Also records each message in messages, a list Bukkit's Player does not have.
     */
    public void sendMessage(String message) {
	messages.add(message);
	Server.log("To " + name + ": " + message);
    }

    public ItemStack getItemInHand() { return hand; }

    public void setItemInHand(ItemStack item) {
	hand = item.getAmount() > 0 ? item : new ItemStack(Material.AIR, 0);
	Server.log(name + " holds " + hand.getAmount() + " " + hand.getType());
    }

    public String toString() { return name; }
}
