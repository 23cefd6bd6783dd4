/*
 * Drives the plugin through the stub server: start writes optional files into a temporary plugins
 * folder and boots a Server that enables the plugin, and join fires a join event and then drains
 * the scheduler. start must run before join or frozen, because both use the server field it sets.
 * Each start replaces that server, but the static scheduler is shared by all of them. Assertions
 * read what the stub Player records: its location, its potion effects and the text shown to it.
 */
package dc.elysium.randomTeleport;

import static org.bukkit.Bukkit.getScheduler;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomTeleportTest {
    @TempDir
    Path plugins;
    Server server;

    // Writes lines[1..] into the data folder's lines[0]
    private RandomTeleport start(String... lines) throws Exception {
        Path dataFolder = Files.createDirectories(plugins.resolve("RandomTeleport"));
        // A config.yml written here already exists, so the stub's saveDefaultConfig keeps it
        // instead of copying the bundled one.
        if (lines.length > 0) Files.write(dataFolder.resolve(lines[0]), List.of(lines).subList(1, lines.length));
        server = new Server(plugins.toFile());
        return (RandomTeleport) server.plugin;
    }

    private Player join() throws Exception {
        // Every join uses the name Steve, so later joins share one name-based UUID and count as a
        // returning player.
        Player player = server.join("Steve");
        getScheduler().tickUntilDone();
        return player;
    }

    private boolean frozen(Player player) throws Exception {
        return server.cancelled(new PlayerMoveEvent(player)) && server.cancelled(new BlockBreakEvent(player));
    }

    @Test
    void enableWritesDefaultConfig() throws Exception {
        start();
        assertTrue(Files.exists(plugins.resolve("RandomTeleport/config.yml")));
    }

    @Test
    void firstJoinTeleportsAndTellsWhere() throws Exception {
        RandomTeleport plugin = start();
        Player player = join();
        assertTrue(plugin.hasTeleported(player) && !player.effects.containsKey(BLINDNESS));
        assertEquals(120, player.effects.get(RESISTANCE).duration());
        assertEquals(List.of("title: §7Cargando chunk....", "§a¡Welcome! You were taken to random coordinates for the first time..",
                "§6Your new coordinates: " + player.location), player.shown);
    }

    @Test
    void blindedPlayerIsFrozenUntilTeleported() throws Exception {
        start();
        // Calls server.join directly so the scheduled teleport has not run yet.
        Player player = server.join("Steve");
        assertTrue(frozen(player));
        getScheduler().tickUntilDone();
        assertFalse(frozen(player));
    }

    @Test
    void recordedPlayerIsLeftAloneAcrossRestarts() throws Exception {
        start();
        join();
        assertTrue(join().shown.isEmpty());
        server.plugin.onDisable();
        start();
        assertTrue(join().shown.isEmpty());
        // A teleportedPlayers.dat holding only a ? line drops Steve's record, so he is teleported
        // again.
        start("teleportedPlayers.dat", "?");
        assertFalse(join().shown.isEmpty());
    }

    @Test
    void joinListenerTeleportsOnlyOnce() throws Exception {
        PlayerJoinListener listener = new PlayerJoinListener(start());
        Player player = new Player("Steve", new Location(new World(), 0, 65, 0));
        for (int i = 0; i < 2; i++) {
            listener.onPlayerJoin(new PlayerJoinEvent(player));
            getScheduler().tickUntilDone();
        }
        // Three entries are one title and two messages, all from the first call.
        assertEquals(3, player.shown.size());
    }

    @Test
    void waterLavaAndBurnableGroundAreNeverChosen() throws Exception {
        for (int i = 0; i < 20; i++) {
            start();
            // Standing at y 65 puts the ground at y 64, the stub world's top layer, where only
            // GRASS_BLOCK is solid and not burnable.
            assertEquals(Material.GRASS_BLOCK, join().ground());
        }
        // Around the origin, blocks 0,0 and -1,-1 are water, -1,0 is lava and 0,-1 is leaves in
        // the stub world, so radius 0 leaves no usable ground and the timeout catches an endless
        // search.
        start("config.yml", "radius: 0");
        Player player = assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), this::join);
        assertTrue(!frozen(player) && player.effects.isEmpty());
    }

    @Test
    void settingsChangeTheTeleport() throws Exception {
        start("config.yml", "radius: 10", "effects-duration: 2", "loading-message: a", "first-login-message: b", "coords-message: c");
        Player player = join();
        assertTrue(Math.abs(player.location.getX()) <= 10 && Math.abs(player.location.getZ()) <= 10);
        assertEquals(List.of("title: a", "b", "c"), player.shown);
        // Two seconds at 20 ticks a second is 40 ticks.
        assertEquals(40, player.effects.get(RESISTANCE).duration());

        start("config.yml", "use-blind: false", "use-invulnerability: false", "show-first-login-message: false", "show-coords-message: false");
        player = server.join("Steve");
        assertFalse(frozen(player));
        getScheduler().tickUntilDone();
        assertTrue(player.shown.size() == 1 && player.effects.isEmpty());
    }
}
