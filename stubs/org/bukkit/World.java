// Stand-in for a Minecraft world: water, lava, grass or leaves up to y 64, air above.
package org.bukkit;

public class World {
    public Material getType(int x, int y, int z) {
        return y > getHighestBlockYAt(x, z) ? Material.AIR : Material.values()[1 + Math.floorMod(x * 7 + z * 13, 4)];
    }

    /**
     * Fixed here; Minecraft gives the terrain's height.
     */
    public int getHighestBlockYAt(int x, int z) { return 64; }
}
