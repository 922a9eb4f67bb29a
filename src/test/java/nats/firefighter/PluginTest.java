/*
 * Each test gets its own temporary folder, a fresh server with the plug-in enabled, and a console
 * that plays the player's lines; the plug-in is disabled after each test. Helpers save regions,
 * read and set world blocks, and edit the saved config.
 */
package nats.firefighter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with FireFighter in a fresh data folder and plays its player with console lines. */
abstract class PluginTest {
    static final String NO_PERMISSION = "[chat] No tienes permiso para hacer esto.";

    @TempDir
    Path folder;
    Server server;
    Console console;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder.toFile(), "Steve");
        server.loadPlugin();
        console = new Console(server);
    }

    @AfterEach
    void stop() {
        server.disablePlugin();
    }

    /**
     * The temporary folder survives, so saved files and edited config carry over to the new
     * server.
     */
    void restart() throws Exception {
        stop();
        start();
    }

    /** Plays the lines and returns what the player saw meanwhile. */
    List<String> play(String... lines) {
        int from = server.getOutput().size();
        for (String line : lines) {
            console.handle(line);
        }
        // The copy is needed because a subList view breaks once later output is appended to the
        // list behind it.
        return new ArrayList<>(server.getOutput().subList(from, server.getOutput().size()));
    }

    void saveRegion(String name, int x1, int z1, int x2, int z2) {
        // Selection points go at y=64, the top of the ground. "hold 0" selects the stick that
        // /select puts in slot 0.
        play("op", "/select", "hold 0", "left " + x1 + " 64 " + z1, "right " + x2 + " 64 " + z2, "/saveregion " + name);
    }

    Material block(int x, int y, int z) {
        return server.getWorlds().get(0).getBlockAt(x, y, z).getType();
    }

    void setFire(int x, int y, int z) {
        server.getWorlds().get(0).getBlockAt(x, y, z).setType(Material.FIRE);
    }

    File data(String name) {
        return new File(folder.toFile(), "plugins/FireFighter/" + name);
    }

    void editConfig(String from, String to) throws IOException {
        Path config = data("config.yml").toPath();
        // Every occurrence is replaced, and text that isn't found leaves the file unchanged.
        Files.writeString(config, Files.readString(config).replace(from, to));
    }
}
