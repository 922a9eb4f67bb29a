/*
 * Bukkit plugin entry point that wires the firefighting features together. onEnable loads
 * config.yml and the saved regions, then creates one FirefighterService that is shared by the
 * three extinguishers, the fire and service commands and RandomFire. It then binds each command
 * name to its executor and registers the listeners. onDisable saves the regions before clearing
 * them. getMessage turns a message key into colored text from the bundled file chosen by the
 * language setting, so customConfig must be loaded before any shown command or extinguisher sends
 * a message.
 */
package nats.firefighter;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class FireFighter extends JavaPlugin {

	private RegionManager regionManager;
	private FoamExtinguisher foamExtinguisher;
	private PowderExtinguisher powderExtinguisher;
	private WaterExtinguisher waterExtinguisher;
	private FirefighterService firefighterService;
	private PluginConfig pluginConfig;
	private FireDamageListener fireDamageListener;
	private RandomFire randomFire;

	private ChestGUI chestGUI;

	/**
	 * Read by getMessage for the language key. It is set by reloadCustomConfig and replaced by
	 * reloadConfig with Bukkit's main config object.
	 */
	private FileConfiguration customConfig;
	private FileConfiguration messagesConfig;
	private File customConfigFile;

	/**
	 * Fixes the path to config.yml in the data folder on the first call and parses it. The bundled
	 * config.yml is copied only when no file exists yet, because saveResource with false never
	 * overwrites an edited copy.
	 */
	public void reloadCustomConfig() {
		if (customConfigFile == null) {
			customConfigFile = new File(getDataFolder(), "config.yml");
		}
		customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
		if (!customConfigFile.exists()) {
			saveResource("config.yml", false);
		}
	}

	/**
	 * Picks the bundled messages resource by the language setting, compared case-insensitively,
	 * and reparses it on every call. The key is looked up under the messages section and & color
	 * codes are translated. For example, language "EN" and key "no_permission" read
	 * messages.no_permission from messages_en.yml. A missing resource, a missing key or an unknown
	 * language (the last is also logged) all return an empty string, so callers can call replace
	 * on the result without a null check.
	 */
	protected String getMessage(String key) {
		String language = customConfig.getString("language", "default");
		if (language.equalsIgnoreCase("default")) {
			InputStream inputStream = getResource("messages_default.yml");
			if (inputStream == null) {
				getLogger().warning("El archivo de mensajes predeterminado no se encuentra en los recursos.");
				return "";
			}
			FileConfiguration defaultMessagesConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(inputStream));
			String message = defaultMessagesConfig.getString("messages." + key);
			return message != null ? ChatColor.translateAlternateColorCodes('&', message) : "";
		} else if (language.equalsIgnoreCase("cz")) {
			InputStream inputStream = getResource("messages_cz.yml");
			if (inputStream == null) {
				getLogger().warning("El archivo de mensajes cz no se encuentra en los recursos.");
				return "";
			}
			// Only the cz file is decoded explicitly as UTF-8; the other two readers use the
			// platform's default charset.
			FileConfiguration czMessagesConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
			String message = czMessagesConfig.getString("messages." + key);
			return message != null ? ChatColor.translateAlternateColorCodes('&', message) : "";
		} else if (language.equalsIgnoreCase("en")) {
			InputStream inputStream = getResource("messages_en.yml");
			if (inputStream == null) {
				getLogger().warning("El archivo de mensajes en no se encuentra en los recursos.");
				return "";
			}
			FileConfiguration enMessagesConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(inputStream));
			String message = enMessagesConfig.getString("messages." + key);
			return message != null ? ChatColor.translateAlternateColorCodes('&', message) : "";
		} else {
			getLogger().warning("Opción de idioma no válida en la configuración: " + language);
			return "";
		}
	}

	/**
	 * Rereads config.yml through Bukkit and points customConfig at the result, so getMessage uses
	 * a changed language after a reload.
	 */
	@Override
	public void reloadConfig() {
		super.reloadConfig();
		customConfig = getConfig();
	}

	public void reloadMessages() {
		saveResource("messages_default.yml", false);
		messagesConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "messages_default.yml"));
	}

	@Override
	public void onEnable() {
		reloadCustomConfig();

		// Regions are loaded before the region commands, GenerateFireCommand and RandomFire are
		// given the manager.
		regionManager = new RegionManager(this);
		regionManager.loadRegions();
		pluginConfig = new PluginConfig(this);
		firefighterService = new FirefighterService(this);

		// The plugin is passed twice: once as the generic Plugin, which WaterExtinguisher
		// registers its listener under, and once as FireFighter for messages.
		waterExtinguisher = new WaterExtinguisher(this, firefighterService, this);
		powderExtinguisher = new PowderExtinguisher(this, firefighterService, this);
		foamExtinguisher = new FoamExtinguisher(this, firefighterService, this);

		chestGUI = new ChestGUI(this);

		File messagesFile = new File(getDataFolder(), "messages_default.yml");
		if (!messagesFile.exists()) {
			saveResource("messages_default.yml", false);
		}

		// One listener instance is shared by GenerateFireCommand, RandomFire and the event
		// registration further down.
		fireDamageListener = new FireDamageListener();
		// Each name must be declared in the plugin's descriptor; otherwise getPluginCommand
		// returns null and enabling stops with an exception here.
		getServer().getPluginCommand("select").setExecutor(new SelectCommand(this, regionManager, this));
		getServer().getPluginCommand("saveregion").setExecutor(new SaveRegionCommand(regionManager, this));
		getServer().getPluginCommand("generatefire").setExecutor(new GenerateFireCommand(regionManager, firefighterService, pluginConfig, this, fireDamageListener));
		// Two separate instances are created here, one handling the command and one receiving
		// events, so anything either keeps in fields is not seen by the other.
		getServer().getPluginCommand("receive_ladder").setExecutor(new StairPlacementListener(this));
		getServer().getPluginManager().registerEvents(new StairPlacementListener(this), this);

		getServer().getPluginCommand("Water_extinguisher").setExecutor(waterExtinguisher);
		getServer().getPluginCommand("Powder_extinguisher").setExecutor(powderExtinguisher);
		getServer().getPluginCommand("fire_extinguisher").setExecutor(foamExtinguisher);
		getServer().getPluginCommand("viewregions").setExecutor(new RegionViewer(regionManager, this));
		getServer().getPluginCommand("removeregion").setExecutor(new RemoveRegionCommand(regionManager, this));
		// The same extinguisher object handles both its give and refill commands and branches on
		// the command name.
		getCommand("refill_powder_extinguisher").setExecutor(powderExtinguisher);
		getCommand("refill_water_extinguisher").setExecutor(waterExtinguisher);
		getCommand("refill_foam_extinguisher").setExecutor(foamExtinguisher);
		getServer().getPluginCommand("Service").setExecutor(new FirefighterServiceCommand(firefighterService));

		// Non-player senders get false, which makes Bukkit print the command's usage text.
		getCommand("openchest").setExecutor((sender, command, label, args) -> {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				chestGUI.openChestGUI(player);
				return true;
			}
			return false;
		});

		randomFire = new RandomFire(this, regionManager, firefighterService, pluginConfig, fireDamageListener);
		// Automatic fires start only when the config enables them; otherwise RandomFire is created
		// but left idle.
		if (pluginConfig.isAutoGenerateFiresEnabled()) {
			randomFire.startInitialFire();
		}

		getServer().getPluginManager().registerEvents(fireDamageListener, this);

		ReloadCommand reloadCommand = new ReloadCommand(this);
		getCommand("firefighter_reload").setExecutor(reloadCommand);
		saveDefaultConfig();
		reloadMessages();
	}

	@Override
	public void onDisable() {
		regionManager.saveRegions();
		regionManager.clearRegions();
	}
}
