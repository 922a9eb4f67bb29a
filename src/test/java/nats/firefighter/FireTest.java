/*
 * Saves regions and drives /generatefire and the timed fire spawner. It checks where fires land,
 * how many there are, who burns, who hears the alarm, and which bad calls set none.
 */
package nats.firefighter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class FireTest extends PluginTest {
    static final String BROADCAST = "[broadcast] Se ha generado fuego en la región base.";
    static final String ALARM = "[chat] ¡Incendio en la región base! Acude a apagarlo.";

    @Test
    void generatefireSetsFlameCountFiresOnTheTopBlocksInsideTheRegion() throws Exception {
        saveRegion("base", 0, 0, 4, 4);
        // editConfig only changes text it finds, so this depends on the default config holding
        // exactly "flame-count: 10".
        editConfig("flame-count: 10", "flame-count: 3");
        // The reload picks up the edited count, and the teleport keeps the player away from the
        // fires so no damage lines mix into the output.
        play("/firefighter_reload", "tp 20.5 65 20.5");

        assertEquals(List.of("[chat] Se ha generado fuego en la región base."), play("/generatefire base").stream()
                .filter(line -> !line.startsWith("[block]")).toList());
        int fires = 0;
        // The scan reaches two blocks past each side of the 0..4 square, so a fire outside the
        // region would be found and fail the assertion.
        for (int x = -2; x <= 6; x++) {
            for (int z = -2; z <= 6; z++) {
                for (int y = 60; y <= 70; y++) {
                    if (block(x, y, z) == Material.FIRE) {
                        assertTrue(x >= 0 && x <= 4 && z >= 0 && z <= 4 && !block(x, y - 1, z).isAir(), x + " " + y + " " + z);
                        fires++;
                    }
                }
            }
        }
        assertEquals(3, fires);
    }

    @Test
    void aPlayerBesideAFireBurnsAndEveryFirefighterInServiceIsTold() {
        // A one-column region at 0,0 puts the fire beside the player standing at 0.5 65 0.5.
        saveRegion("base", 0, 0, 0, 0);
        // The second player prints to the same server output, so its alarm is counted with
        // Steve's, giving two.
        new Player("Alex", new Location(server.getWorlds().get(0), 50.5, 65, 50.5)).performCommand("Service");
        List<String> seen = play("/Service", "/generatefire base");

        assertTrue(seen.contains("[damage] 2.0, health 18.0"));
        assertEquals(2, seen.stream().filter(ALARM::equals).count());
        assertTrue(play("wait 1").stream().anyMatch(line -> line.startsWith("[damage] 1.0")));
    }

    @Test
    void generatefireWithoutPermissionArgumentOrKnownRegionSetsNoFire() {
        saveRegion("base", 0, 0, 4, 4);

        assertEquals(List.of("[chat] Uso: /generatefire <región>"), play("/generatefire"));
        assertEquals(List.of("[chat] No se ha encontrado la región."), play("/generatefire nowhere"));
        play("/select", "left 0 64 0");
        assertEquals(List.of("[chat] No se ha encontrado la región."), play("/generatefire Steve"));
        play("deop");
        assertEquals(List.of(NO_PERMISSION), play("/generatefire base"));
    }

    @Test
    void randomFiresStartAMinuteAfterStartThenComeEveryFrequency() throws Exception {
        saveRegion("base", 0, 0, 4, 4);
        editConfig("auto-generate-fires: false", "auto-generate-fires: true");
        editConfig("frequency: 300", "frequency: 10");
        restart();
        play("/Service", "tp 50.5 65 50.5");

        // The restart reread the edited config. Nothing happens in the first 59 seconds, and the
        // first fire comes within the next two.
        assertTrue(play("wait 59").isEmpty());
        List<String> first = play("wait 2");
        assertTrue(first.contains(BROADCAST));
        assertTrue(first.contains(ALARM));
        assertTrue(first.stream().anyMatch(line -> line.endsWith("is now FIRE")));
        // With frequency 10, the following ten seconds bring exactly one more fire.
        assertEquals(1, play("wait 10").stream().filter(BROADCAST::equals).count());
    }
}
