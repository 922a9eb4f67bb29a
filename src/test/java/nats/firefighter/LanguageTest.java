/*
 * Edits the language key in config.yml and reloads, checking which message set answers.
 */
package nats.firefighter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class LanguageTest extends PluginTest {

    @Test
    void reloadSwitchesTheLanguage() throws Exception {
        editConfig("language: default", "language: en");
        assertEquals(List.of("[chat] Configuration reloaded."), play("/firefighter_reload"));

        // This replaces the text the previous edit wrote, so the order of the edits matters.
        editConfig("language: en", "language: cz");
        play("/firefighter_reload");
        assertEquals(List.of("[chat] Nastoupil jsi do hasičské služby."), play("/Service"));
    }

    @Test
    void anUnknownLanguageIsLoggedAndGivesEmptyMessages() throws Exception {
        editConfig("language: default", "language: fr");

        // An unknown language logs a warning and leaves the reload message empty, which prints as
        // a bare chat tag.
        assertEquals(List.of("[FireFighter] WARNING: Opción de idioma no válida en la configuración: fr", "[chat] "),
                play("/firefighter_reload"));
    }
}
