/*
 * Checks the special ladder: clicking a block builds four ladders above it and a slab past their
 * top. A second use before the cooldown is refused, and a later one clears the old ladder.
 */
package nats.firefighter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class LadderTest extends PluginTest {

    @Test
    void specialLadderBuildsFourLaddersAndASlab() {
        assertEquals(List.of("[item] received Special Ladder (LADDER) in slot 0", "[chat] Has recibido la escalera especial."),
                play("/receive_ladder"));
        // The clicked block at y=64 is ground. After the build delay, ladders fill y=65 to 68 and
        // the slab sits one block south at y=69.
        play("right 0 64 0", "wait 2.5");

        for (int y = 65; y <= 68; y++) {
            assertEquals(Material.LADDER, block(0, y, 0));
        }
        assertEquals(Material.STONE_SLAB, block(0, 69, 1));
    }

    @Test
    void aSecondUseWaitsForTheCooldownAndThenRemovesThePreviousLadder() {
        play("/receive_ladder", "right 0 64 0");
        assertEquals(List.of("[chat] Espera un momento antes de volver a usar la escalera."), play("right 5 64 5"));

        play("wait 3", "right 5 64 5", "wait 2.5");
        assertEquals(Material.AIR, block(0, 65, 0));
        assertEquals(Material.AIR, block(0, 69, 1));
        assertEquals(Material.LADDER, block(5, 65, 5));
    }
}
