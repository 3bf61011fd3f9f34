/*
 * Checks how FileUtils.loadConfig reads and rewrites config/justgraves/config.yml, and how
 * MessageUtils translates messages and formats durations. The settings are static FileUtils fields
 * shared by every test class, so after each test the file is deleted and loaded again.
 */
package de.fenvevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fenvevia.utils.FileUtils;
import de.fenvevia.utils.MessageUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final Path CONFIG = Path.of("config/justgraves/config.yml");

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.deleteIfExists(CONFIG);
        FileUtils.loadConfig();
    }

    @Test
    void loadConfigMigratesFillsInFallsBackAndRewrites() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "language: DE\ngrave-protection-time: soon\nunknown: 1\n");
        FileUtils.loadConfig();

        // DE is read as de_de, so German text is used.
        assertEquals("de_de", FileUtils.LANG);
        assertEquals("Du hast keine Gräber!", MessageUtils.getMessage("no-graves"));
        // soon is not a number, so 120 minutes apply: 120 * 60 * 1000 = 7,200,000 ms.
        assertEquals(120 * 60 * 1000, FileUtils.GRAVE_PROTECTION_TIME);
        // language becomes lang with its raw value, the missing drop-player-head is added, soon is
        // written back as it was and unknown is dropped.
        assertEquals("""
                # If true, on player death drops head of player (true/false)
                drop-player-head: true

                # How many minutes another player cannot access the grave
                grave-protection-time: soon

                # Language of messages: en_us, de_de, fr_fr, es_es or it_it
                lang: DE

                """, Files.readString(CONFIG));

        // maybe keeps the flag true, 5 minutes give 300,000 ms, and the quoted fr-FR still becomes
        // fr_fr.
        Files.writeString(CONFIG, "drop-player-head: maybe\ngrave-protection-time: 5\nlang: \"fr-FR\"\n");
        FileUtils.loadConfig();
        assertTrue(FileUtils.DROP_PLAYER_HEAD);
        assertEquals(5 * 60 * 1000, FileUtils.GRAVE_PROTECTION_TIME);
        assertEquals("fr_fr", FileUtils.LANG);

        // The key written without dashes is still read.
        Files.writeString(CONFIG, "dropplayerhead: no\ngrave-protection-time: 1\nlang: it\n");
        FileUtils.loadConfig();
        assertFalse(FileUtils.DROP_PLAYER_HEAD);
    }

    @Test
    void formatTimeNamesEveryUnitInSingularAndPlural() {
        // 90,061,000 ms = 86,400,000 + 3,600,000 + 60,000 + 1,000, one of each unit; units of zero
        // are left out, and 999 ms makes no whole second.
        assertEquals("1 day 1 hour 1 minute 1 second", MessageUtils.formatTime(90_061_000));
        assertEquals("2 days 2 hours 2 minutes 2 seconds", MessageUtils.formatTime(180_122_000));
        assertEquals("1 hour", MessageUtils.formatTime(3_600_000));
        assertEquals("0 seconds", MessageUtils.formatTime(999));
    }

    @Test
    void getMessageFallsBackToEnglishThenToTheKey() {
        // nl_nl falls back to English, and a key with no text anywhere comes back as itself.
        FileUtils.LANG = "nl_nl";
        assertEquals("Grave of", MessageUtils.getMessage("grave-of"));
        FileUtils.LANG = "es_es";
        assertEquals("Tumba de", MessageUtils.getMessage("grave-of"));
        assertEquals("no-such-message", MessageUtils.getMessage("no-such-message"));
    }
}
