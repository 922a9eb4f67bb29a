/*
 * Covers the selection stick and the region commands. It checks how clicks set or restart the two
 * points, how /saveregion stores them in regions.yml, and what /viewregions and /removeregion
 * answer, including refusals.
 */
package nats.firefighter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class RegionTest extends PluginTest {
    static final List<String> RESTART = List.of("[chat] Selección reiniciada: clic izquierdo para el punto 1.");
    static final List<String> NO_REGIONS = List.of("[chat] No hay regiones creadas.");

    @Test
    void stickSetsPointOneWithALeftClickAndPointTwoWithARightClick() {
        // Points print as doubles, so block 1 64 2 shows as 1.0, 64.0, 2.0.
        List<String> seen = play("/select", "left 1 64 2", "right 5 64 6");

        assertTrue(seen.contains("[item] received Selection stick (STICK) in slot 0"));
        assertTrue(seen.contains("[chat] Punto 1 seleccionado: 1.0, 64.0, 2.0"));
        assertTrue(seen.contains("[chat] Punto 2 seleccionado: 5.0, 64.0, 6.0"));
    }

    @Test
    void rightClickFirstOrLeftClickAfterAFinishedSelectionRestartsIt() {
        play("/select");
        // A right click with no point 1 restarts the selection, and so does a left click once both
        // points are set.
        assertEquals(RESTART, play("right 1 64 1"));
        play("left 1 64 1", "right 2 64 2");
        assertEquals(RESTART, play("left 3 64 3"));
    }

    @Test
    void afterSavingALeftClickALeftClickAndARightClickSelectANewRegion() {
        saveRegion("first", 0, 0, 1, 1);

        // After a save, the first left click only restarts the selection, so a second one is
        // needed to set point 1.
        assertEquals(RESTART, play("left 2 64 2"));
        play("left 2 64 2", "right 3 64 3");
        assertEquals(List.of("[chat] Región second guardada."), play("/saveregion second"));
    }

    @Test
    void saveregionKeepsTheSelectionUnderItsName() throws Exception {
        play("op", "/select", "left 0 64 0", "right 4 64 4");

        assertEquals(List.of("[chat] Región base guardada."), play("/saveregion base"));
        // Each region is a key holding point1 and point2 as comma-separated x,y,z values.
        assertTrue(Files.readString(data("regions.yml").toPath()).contains("base:\n  point1: 0.0,64.0,0.0\n  point2: 4.0,64.0,4.0"));
    }

    @Test
    void saveregionRefusesWithoutPermissionArgumentSelectionOrAFreeName() {
        play("/select", "left 0 64 0", "right 4 64 4");
        // The player is not op yet, so this well-formed call is refused.
        assertEquals(List.of(NO_PERMISSION), play("/saveregion base"));

        play("op");
        // Two words after the command give the usage reply.
        assertEquals(List.of("[chat] Uso: /saveregion <nombre>"), play("/saveregion base extra"));
        play("/saveregion base");
        // The save on the line before used up the selection.
        assertEquals(List.of("[chat] No tienes ninguna selección pendiente. Usa /select."), play("/saveregion other"));
        play("/select", "left 0 64 0", "right 4 64 4");
        // A new selection cannot take a name that is already saved.
        assertEquals(List.of("[chat] La región base ya existe."), play("/saveregion base"));
    }

    @Test
    void viewregionsListsTheNamesOrSaysThereAreNone() {
        play("op");
        assertEquals(NO_REGIONS, play("/viewregions"));

        saveRegion("base", 0, 0, 1, 1);
        assertEquals(List.of("[chat] Regiones guardadas:", "[chat] - base"), play("/viewregions"));
    }

    @Test
    void removeregionForgetsTheRegionInRegionsYml() throws Exception {
        saveRegion("base", 0, 0, 1, 1);

        assertEquals(List.of("[chat] Región base eliminada."), play("/removeregion base"));
        assertEquals(NO_REGIONS, play("/viewregions"));
        // After removal, the file no longer mentions the name.
        assertFalse(Files.readString(data("regions.yml").toPath()).contains("base"));
    }

    @Test
    void removeregionRefusesAWrongArgumentCountOrAnUnknownRegion() {
        play("op");
        assertEquals(List.of("[chat] Uso: /removeregion <nombre>"), play("/removeregion"));
        assertEquals(List.of("[chat] No existe esa región."), play("/removeregion nowhere"));
    }
}
