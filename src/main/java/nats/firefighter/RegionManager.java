package nats.firefighter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Named regions are stored as two-corner Location arrays and persisted to regions.yml. The same
 * map holds pending selections keyed by player name, whose corners may be null.
 */
public class RegionManager {
    private Plugin plugin;
    private File regionsFile;
    private FileConfiguration regionsConfig;
    private Map<String, Location[]> regions;

    public RegionManager(Plugin plugin) {
        this.plugin = plugin;
        this.regions = new HashMap<>();
        this.regionsFile = new File(plugin.getDataFolder(), "regions.yml");
        // Loaded before the default file is copied, so on a first run regionsConfig starts empty.
        this.regionsConfig = YamlConfiguration.loadConfiguration(regionsFile);
        if (!regionsFile.exists()) {
            plugin.saveResource("regions.yml", false);
        }
    }

    /**
     * Only entries with both points as exactly three comma-separated numbers are loaded. A
     * non-numeric part throws NumberFormatException. Entries already in memory stay, and a
     * same-named key is overwritten.
     */
    public void loadRegions() {
        if (regionsFile.exists()) {
            for (String key : regionsConfig.getKeys(false)) {
                String point1String = regionsConfig.getString(key + ".point1");
                String point2String = regionsConfig.getString(key + ".point2");

                if (point1String != null && point2String != null) {
                    String[] point1Array = point1String.split(",");
                    String[] point2Array = point2String.split(",");

                    if (point1Array.length == 3 && point2Array.length == 3) {
                        double x1 = Double.parseDouble(point1Array[0]);
                        double y1 = Double.parseDouble(point1Array[1]);
                        double z1 = Double.parseDouble(point1Array[2]);
                        double x2 = Double.parseDouble(point2Array[0]);
                        double y2 = Double.parseDouble(point2Array[1]);
                        double z2 = Double.parseDouble(point2Array[2]);

                        // No world is stored in the file, so every region is placed in the
                        // server's first world.
                        Location point1 = new Location(plugin.getServer().getWorlds().get(0), x1, y1, z1);
                        Location point2 = new Location(plugin.getServer().getWorlds().get(0), x2, y2, z2);

                        regions.put(key, new Location[]{point1, point2});
                    }
                }
            }
        }
    }

    /**
     * Stale keys are deleted first so that removed regions vanish from the file. Entries with a
     * missing corner are never written.
     */
    public void saveRegions() {
        // Drop regions that were removed since they were written
        for (String key : regionsConfig.getKeys(false)) {
            if (!regions.containsKey(key)) {
                regionsConfig.set(key, null);
            }
        }
        for (Map.Entry<String, Location[]> entry : regions.entrySet()) {
            String regionName = entry.getKey();
            Location[] locations = entry.getValue();
            // Selections still in progress have no point yet
            if (locations[0] == null || locations[1] == null) {
                continue;
            }
            regionsConfig.set(regionName + ".point1", locationToString(locations[0]));
            regionsConfig.set(regionName + ".point2", locationToString(locations[1]));
        }
        try {
            regionsConfig.save(regionsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearRegions() {
        regions.clear();
    }

    /**
     * Returns the live map, so callers' changes alter the stored regions directly.
     */
    public Map<String, Location[]> getRegions() {
        return regions;
    }

    public Location[] getRegion(String regionName) {
        return regions.get(regionName);
    }

    public void addRegion(String regionName, Location[] locations) {
        regions.put(regionName, locations);
    }

    public void removeRegion(String regionName) {
        regions.remove(regionName);
    }

    private String locationToString(Location location) {
        // Writes "x,y,z" with no world, matching the three-part parsing in loadRegions.
        return location.getX() + "," + location.getY() + "," + location.getZ();
    }
}
