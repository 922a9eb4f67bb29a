/*
 * Checks that wearing the red helmet cancels fire-tick damage that otherwise costs health.
 */
package nats.firefighter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class FireProtectionTest extends PluginTest {

    @Test
    void theRedFirefighterHelmetAloneStopsFireDamage() {
        play("op", "/fire_extinguisher", "hold 2", "right");
        // Twenty fire ticks raise exactly one FIRE_TICK event, on the tick the counter reaches 0.
        server.getPlayer().setFireTicks(20);
        assertEquals(List.of("[damage] 1.0, health 19.0"), play("wait 1"));

        play("hold 1", "right");
        server.getPlayer().setFireTicks(20);
        assertEquals(List.of("[damage] FIRE_TICK cancelled"), play("wait 1"));
    }
}
