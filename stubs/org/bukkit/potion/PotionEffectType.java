// Stand-in for the Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType {
    DAMAGE_RESISTANCE, FIRE_RESISTANCE, HARM, INCREASE_DAMAGE, SLOW, SPEED, WEAKNESS
}
