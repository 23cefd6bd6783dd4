// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR, WATER, LAVA, GRASS_BLOCK, OAK_LEAVES;

    public boolean isAir() { return this == AIR; }
    public boolean isSolid() { return ordinal() > LAVA.ordinal(); }
    public boolean isBurnable() { return this == OAK_LEAVES; }
}
