// Stand-in for the Minecraft server: loads the plug-in by its plugin.yml.
package org.bukkit;

import java.io.File;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    public final JavaPlugin plugin;

    public Server(File pluginsFolder) throws Exception {
        Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = new File(pluginsFolder, description.get("name"));
        // Enables the plugin at once, whereas Bukkit first loads every plugin, calling onLoad, and
        // only then enables them.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public Player join(String name) throws Exception {
        Player player = new Player(name, new Location(new World(), 2.5, 65, 0.5));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public boolean cancelled(Event event) throws Exception {
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (String name : args) {
            Player player = server.join(name);
            System.out.println(name + " joined: move cancelled " + server.cancelled(new PlayerMoveEvent(player))
                    + ", block break cancelled " + server.cancelled(new BlockBreakEvent(player)));
            Bukkit.getScheduler().tickUntilDone();
            System.out.println(player);
        }
        server.plugin.onDisable();
    }
}
