/*
 * Checks enable and disable: the data files appear on enable, every command in plugin.yml gets an
 * executor, and regions are written at stop and read back at the next start.
 */
package nats.firefighter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class StartStopTest extends PluginTest {

    @Test
    void enableSavesTheDataFilesAndGivesEveryCommandItsExecutor() {
        for (String file : List.of("config.yml", "regions.yml", "messages_default.yml")) {
            assertTrue(data(file).exists(), file);
        }
        Map<String, Object> pluginYml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        for (Object command : ((Map<?, ?>) pluginYml.get("commands")).keySet()) {
            // getPluginCommand matches names case-insensitively; a command without an executor
            // would answer as unknown.
            assertNotNull(server.getPluginCommand((String) command).getExecutor(), (String) command);
        }
    }

    @Test
    void regionsAreWrittenAtStopAndReadBackAtTheNextStart() throws Exception {
        saveRegion("base", 0, 0, 4, 4);
        // With the file deleted, the region can only come back if the stop writes it and the next
        // start reads it.
        Files.delete(data("regions.yml").toPath());
        restart();

        assertTrue(Files.readString(data("regions.yml").toPath()).contains("point2: 4.0,64.0,4.0"));
        assertEquals(List.of("[chat] Regiones guardadas:", "[chat] - base"), play("op", "/viewregions"));
    }
}
