// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

public record Location(World world, double x, double y, double z) {
    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Block getBlock() { return new Block(world.getType(getBlockX(), (int) Math.floor(y), getBlockZ())); }
    public Location clone() { return new Location(world, x, y, z); }
    /**
     * Returns a new location, whereas Bukkit's subtract changes this one and returns it.
     */
    public Location subtract(double dx, double dy, double dz) { return new Location(world, x - dx, y - dy, z - dz); }
    public String toString() { return String.format("X: %.2f, Y: %.2f, Z: %.2f", x, y, z); }
}
