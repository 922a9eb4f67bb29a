/*
 * Drives the extinguisher features through the player's console lines and checks chat, boss bar,
 * item and block changes. It covers joining service, putting out nearby fire, durability dropping
 * by one per use and refilling, refusal when empty or out of service, a single reacting
 * extinguisher, and the chest window that hands them out.
 */
package nats.firefighter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ExtinguisherTest extends PluginTest {

    @Test
    void serviceJoinsThenLeaves() {
        // The same command toggles: the first call joins service and the second leaves it.
        assertEquals(List.of("[chat] Te has unido al servicio de bomberos."), play("/Service"));
        assertEquals(List.of("[chat] Has dejado el servicio de bomberos."), play("/Service"));
    }

    /**
     * Each row gives the command that hands out the extinguisher, the command that refills it, and
     * how the received item prints.
     */
    @ParameterizedTest
    @CsvSource({
            "fire_extinguisher, refill_foam_extinguisher, Foam extinguisher (BLAZE_ROD)",
            "Powder_extinguisher, refill_powder_extinguisher, Powder extinguisher (STICK)",
            "Water_extinguisher, refill_water_extinguisher, Water extinguisher (BONE)"})
    void extinguisherPutsOutTheFiresWithinFiveBlocksAndIsRefilled(String give, String refill, String item) {
        List<String> given = play("op", "/Service", "/" + give);
        assertTrue(given.contains("[item] received " + item + " in slot 0"));
        assertTrue(given.contains("[item] received Red Firefighter Helmet (LEATHER_HELMET) in slot 1"));
        // The ground is stone up to y=64, so y=65 is the first air block. With the player at 0.5
        // 65 0.5, the fire at x=3 is within reach and the one at x=6 is more than five blocks
        // away.
        setFire(3, 65, 0);
        setFire(6, 65, 0);

        // One use lowers durability from 100 to 99, and only the nearer fire goes out.
        assertTrue(play("right").contains("[boss bar] Durability: 99 (GREEN, 99%)"));
        assertEquals(Material.AIR, block(3, 65, 0));
        assertEquals(Material.FIRE, block(6, 65, 0));
        assertTrue(play("/" + refill).contains("[boss bar] Durability: 100 (GREEN, 100%)"));
    }

    @Test
    void anEmptyExtinguisherPutsNothingOutUntilItIsRefilled() {
        play("op", "/Service", "/fire_extinguisher");
        // Since one use shows 99, a hundred uses bring durability to zero.
        for (int i = 0; i < 100; i++) {
            play("right");
        }
        setFire(1, 65, 0);

        assertTrue(play("right").contains("[chat] El extintor está vacío. Recárgalo."));
        assertEquals(Material.FIRE, block(1, 65, 0));
        play("/refill_foam_extinguisher", "right");
        assertEquals(Material.AIR, block(1, 65, 0));
    }

    @Test
    void outOfServiceNothingIsPutOut() {
        // There is no /Service here, so the player holds an extinguisher without being a
        // firefighter.
        play("op", "/fire_extinguisher");
        setFire(1, 65, 0);

        assertEquals(List.of("[chat] Debes ser bombero para usar el extintor. Usa /Service."), play("right"));
        assertEquals(Material.FIRE, block(1, 65, 0));
    }

    @Test
    void oneExtinguisherLeavesTheOtherTwoAloneAndIsGivenOnce() {
        play("op", "/Service", "/fire_extinguisher", "/Powder_extinguisher", "/Water_extinguisher");

        // All three extinguishers are held, yet a single boss bar line shows that only one of them
        // reacted.
        assertEquals(1, play("right").stream().filter(line -> line.startsWith("[boss bar]")).count());
        assertEquals(List.of("[chat] Ya tienes este extintor."), play("/fire_extinguisher"));
    }

    @Test
    void chestWindowGivesTheExtinguisherClicked() {
        List<String> opened = play("op", "/openchest");
        assertTrue(opened.containsAll(List.of("[window] Fire extinguishers", "[window] slot 11: Foam extinguisher (BLAZE_ROD)",
                "[window] slot 13: Powder extinguisher (STICK)", "[window] slot 15: Water extinguisher (BONE)")));

        assertTrue(play("click 15").contains("[item] received Water extinguisher (BONE) in slot 0"));
    }

    @Test
    void nothingCanBeTakenOutOfTheChestWindow() {
        play("op", "/openchest");

        // Slot 0 holds nothing, so clicking it prints nothing; slot 11 still holds its item after
        // being clicked.
        assertEquals(List.of(), play("click 0"));
        play("click 11");
        assertNotNull(server.getPlayer().getOpenInventory().getTopInventory().getItem(11));
    }
}
