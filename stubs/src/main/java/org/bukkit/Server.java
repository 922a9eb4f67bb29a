// Stand-in for a Minecraft server and its Bukkit API (stubs/): one world, one player, game time that moves
// only when told to, and what the player would see printed; not part of the plug-in.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final World world = new World();
    private final Player player;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<String> output = new ArrayList<>();
    private JavaPlugin plugin;

    /** A server whose plug-ins keep their data under folder/plugins; the player stands on the ground at 0 65 0. */
    public Server(File folder, String playerName) {
        this.folder = folder;
        Bukkit.setServer(this);
        player = new Player(playerName, new Location(world, 0.5, 65, 0.5));
        world.getPlayers().add(player);
    }

    /** Loads the plug-in that plugin.yml names, with the commands it declares, and enables it. */
    @SuppressWarnings("unchecked")
    public void loadPlugin() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        declared.forEach((name, properties) -> commands.put(name.toLowerCase(),
                new PluginCommand(name, properties != null ? properties.get("usage") : null)));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        print("[Server] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
    }

    public void disablePlugin() {
        print("[Server] Disabling " + plugin.getClass().getSimpleName());
        plugin.onDisable();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a typed command line; an executor's exception is logged and the server goes on. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            log("Unhandled exception executing command '" + commandLine + "'", e);
        }
        return true;
    }

    /** Lets game time pass, a tick (1/20 s) at a time. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            player.tickFire();
        }
    }

    public void broadcastMessage(String message) {
        print("[broadcast] " + message);
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title, color, style);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void log(String message, Throwable error) {
        print("[Server] SEVERE: " + message + ": " + error + " at " + error.getStackTrace()[0]);
    }

    /** Shows a line to the player, colour codes taken out, and keeps it. */
    public void print(String line) {
        line = ChatColor.stripColor(line);
        System.out.println(line);
        output.add(line);
    }

    public List<String> getOutput() {
        return output;
    }
}
