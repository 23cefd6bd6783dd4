/*
 * Sends joining players who are not yet in the teleported set to a random surface spot within a
 * square of configured radius around the world origin, and keeps that set across restarts in a
 * serialized data file. On enable the set is loaded before the listeners are registered, and on
 * disable it is written back. teleportPlayer blinds the player and shows a loading title. It then
 * picks a location on the main thread and runs a chain of callbacks that grants resistance and
 * teleports the player one tick later. While a player's id is in the blinded set, their movement
 * and block breaking are cancelled; the id leaves that set when the teleport finishes or the
 * search gives up.
 */
package dc.elysium.randomTeleport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public final class RandomTeleport extends JavaPlugin implements Listener {

    /**
     * Ids of players whose teleport succeeded; this is the set saved to teleportedPlayers.dat and
     * checked by hasTeleported.
     */
    private Set<UUID> teleportedPlayers = new HashSet<>();
    /**
     * Ids of players currently under the teleport blindness; being in this set makes the move and
     * block-break handlers cancel events. It is not saved.
     */
    private Set<UUID> blindedPlayers = new HashSet<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadTeleportedPlayers();
        // Registers this class's own join, move and block-break handlers.
        getServer().getPluginManager().registerEvents(this, this);

        boolean isPaper;
        // Paper is detected by whether one of its classes can be loaded; the result only changes
        // the startup banner.
        try {
            Class.forName("com.destroystokyo.paper.PaperConfig");
            isPaper = true;
        } catch (ClassNotFoundException e) {
            isPaper = false;
        }

        getLogger().info("========================================");
        getLogger().info("           RandomTeleport Plugin");
        getLogger().info("           Author: ExampleDev[SampleDev]");
        getLogger().info("           Discord: ._example_user");
        getLogger().info("           Version: 1.0");
        getLogger().info("           Detected: " + (isPaper ? "Paper" : "Spigot/Bukkit") + " 1.20.x - 1.21");
        getLogger().info("========================================");
    }

    @Override
    public void onDisable() {
        saveTeleportedPlayers();
    }

    public void teleportPlayer(Player player) {
        FileConfiguration config = getConfig();
        // Radius in blocks; the default 1000 puts x and z each in [-1000, 1000).
        int radius = config.getInt("radius", 1000);
        // Seconds; multiplied by 20 below to get ticks, so the default 6 gives 120 ticks.
        int effectsDuration = config.getInt("effects-duration", 6);
        boolean useBlind = config.getBoolean("use-blind", true);
        boolean useInvulnerability = config.getBoolean("use-invulnerability", true);
        boolean showFirstLoginMessage = config.getBoolean("show-first-login-message", true);
        boolean showCoordsMessage = config.getBoolean("show-coords-message", true);
        config.getBoolean("use-permanent-effects", true);
        config.getBoolean("disable-jumping", true);
        String loadingMessage = ChatColor.translateAlternateColorCodes('&', config.getString("loading-message", "&7Cargando chunk...."));

        if (useBlind) {
            // A duration of Integer.MAX_VALUE keeps the blindness until it is removed explicitly,
            // either after the teleport or when the search gives up; the false flags mean no
            // particles and no icon.
            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 1, false, false, false));
            blindedPlayers.add(player.getUniqueId());
        }

        displayLoadingMessage(player, loadingMessage);

        // The search runs as a main-thread task because it reads blocks and heights from the
        // world.
        new BukkitRunnable() {
            @Override
            public void run() {
                Location randomLocation;
                int attempts = 0;
                do {
                    // Post-increment means the check sees 0 to 99 on the first 100 passes, so up
                    // to 100 candidates are tried. On the next pass the blindness is lifted and
                    // the player is not recorded, so they are tried again on their next join.
                    if (attempts++ == 100) {
                        if (useBlind) {
                            player.removePotionEffect(PotionEffectType.BLINDNESS);
                            blindedPlayers.remove(player.getUniqueId());
                        }
                        return;
                    }
                    // Math.random() in [0, 1) is mapped to [-1, 1) and then scaled by radius; for
                    // example 0.75 with radius 1000 gives x = 500.
                    double x = (Math.random() * 2 - 1) * radius;
                    double z = (Math.random() * 2 - 1) * radius;

                    // Stand in the block just above the highest one
                    randomLocation = new Location(player.getWorld(), x, player.getWorld().getHighestBlockYAt((int) x, (int) z) + 1, z);
                } while (!isSafeLocation(randomLocation));

                // An effectively final copy is needed for capture by the lambdas below.
                final Location finalRandomLocation = randomLocation;

                loadChunkAsync(finalRandomLocation, () -> {
                    Bukkit.getScheduler().runTask(RandomTeleport.this, () -> {
                        if (useInvulnerability) {
                            // Amplifier 255 for effectsDuration * 20 ticks; the effect is applied
                            // one tick before the teleport task runs.
                            player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, effectsDuration * 20, 255, false, false, false));
                        }

                        Bukkit.getScheduler().runTaskLater(RandomTeleport.this, () -> {
                            // Only a successful teleport records the player; the messages and the
                            // blindness removal below run either way.
                            if (player.teleport(finalRandomLocation)) {
                                teleportedPlayers.add(player.getUniqueId());
                            }

                            if (showFirstLoginMessage) {
                                String welcomeMessage = ChatColor.translateAlternateColorCodes('&', config.getString("first-login-message", "&a¡Welcome! You were taken to random coordinates for the first time.."));
                                player.sendMessage(welcomeMessage);
                            }

                            if (showCoordsMessage) {
                                // The configured format must take three floating-point arguments
                                // in x, y, z order; %.2f shows 500.0 as 500.00.
                                String coordsMessage = String.format(ChatColor.translateAlternateColorCodes('&', config.getString("coords-message", "&6Your new coordinates: X: %.2f, Y: %.2f, Z: %.2f")),
                                        finalRandomLocation.getX(), finalRandomLocation.getY(), finalRandomLocation.getZ());
                                player.sendMessage(coordsMessage);
                            }

                            if (useBlind) {
                                player.removePotionEffect(PotionEffectType.BLINDNESS);
                                blindedPlayers.remove(player.getUniqueId());
                            }

                        }, 1L);
                    });
                });
            }
        }.runTask(this);
    }

    private void displayLoadingMessage(Player player, String message) {
        Bukkit.getScheduler().runTask(this, () -> {
            // The title fades in over 10 ticks, stays for 70 and fades out over 20, with an empty
            // subtitle.
            player.sendTitle(ChatColor.translateAlternateColorCodes('&', message), "", 10, 70, 20);
        });
    }

    private boolean isSafeLocation(Location location) {
        Material blockType = location.getBlock().getType();
        Material belowBlockType = location.clone().subtract(0, 1, 0).getBlock().getType();

        // A spot is accepted when the block itself is air and the block below is solid, not
        // burnable, and neither water nor lava; a log or planks below is rejected because it is
        // burnable.
        return blockType.isAir() && belowBlockType.isSolid() && !belowBlockType.isBurnable() && belowBlockType != Material.WATER && belowBlockType != Material.LAVA;
    }

    private void loadChunkAsync(Location location, Runnable callback) {
        // The arithmetic shift floors block coordinates to chunk coordinates: block x 500 gives
        // chunk 31, and -1 gives -1.
        int chunkX = location.getBlockX() >> 4;
        int chunkZ = location.getBlockZ() >> 4;

        Bukkit.getScheduler().runTaskAsynchronously(this, () -> {
            new Location(location.getWorld(), chunkX * 16, 0, chunkZ * 16);
            // The callback is handed back to the main thread with runTask, so it always runs there
            // even though this task is async.
            Bukkit.getScheduler().runTask(this, callback);
        });
    }

    private void loadTeleportedPlayers() {
        File dataFile = new File(getDataFolder(), "teleportedPlayers.dat");

        // With no file the set stays empty, so every player counts as not yet teleported.
        if (!dataFile.exists()) {
            getLogger().info("No previous teleport data found, starting fresh.");
            return;
        }

        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(dataFile))) {
            // Replaces the field with the deserialized set; on failure the error is logged and the
            // initial empty set is kept.
            teleportedPlayers = (Set<UUID>) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            getLogger().severe("Failed to load teleport data: " + e.getMessage());
        }
    }

    private void saveTeleportedPlayers() {
        // Writes the whole set as one object, replacing the previous file contents; an IOException
        // is logged.
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(getDataFolder(), "teleportedPlayers.dat")))) {
            oos.writeObject(teleportedPlayers);
        } catch (IOException e) {
            getLogger().severe("Failed to save teleport data: " + e.getMessage());
        }
    }

    public boolean hasTeleported(Player player) {
        return teleportedPlayers.contains(player.getUniqueId());
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (blindedPlayers.contains(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        if (blindedPlayers.contains(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (!hasTeleported(player)) {
            teleportPlayer(player);
        }
    }
}
