/*
 * Listens for player joins and passes each player whose id is not yet in the plugin's teleported
 * set to its teleport routine, holding only the plugin reference.
 */
package dc.elysium.randomTeleport;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    private final RandomTeleport plugin;

    public PlayerJoinListener(RandomTeleport plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (!plugin.hasTeleported(event.getPlayer())) {
            plugin.teleportPlayer(event.getPlayer());
        }
    }
}
