// Stand-in for the Bukkit API.
package org.bukkit;

public final class ChatColor {
    /**
     * Replaces every altColorChar; Bukkit replaces only one before a color code.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replace(altColorChar, '\u00a7');
    }
}
