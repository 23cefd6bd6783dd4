// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.potion.*;

public class Player {
    private final String name;
    public Location location;
    public final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    public final List<String> shown = new ArrayList<>();

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public World getWorld() { return location.getWorld(); }
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.type(), effect); }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    /**
     * Records only the title, whereas Bukkit also shows the subtitle and uses the timings.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { shown.add("title: " + title); }
    public void sendMessage(String message) { shown.add(message); }
    /**
     * Always succeeds here, whereas Bukkit's teleport fires a cancellable teleport event.
     */
    public boolean teleport(Location location) { this.location = location; return true; }
    public Material ground() { return location.subtract(0, 1, 0).getBlock().getType(); }
    public String toString() { return name + " at " + location + " on " + ground() + ", effects " + effects.values() + ", shown " + shown; }
}
