/*
 * Checks what starting the mod through its entrypoints leaves behind: a graves command that
 * returns 1 even for a console source, a config file holding the protection key, and a graves
 * table in the SQLite file beside it.
 */
package de.fenvevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import net.minecraft.class_2168;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void entrypointsLeaveTheTableTheConfigAndTheCommand() throws Exception {
        assertEquals(1, Host.server.dispatcher.execute("graves", new class_2168(null)));
        assertTrue(Files.readString(Path.of("config/justgraves/config.yml")).contains("grave-protection-time: "));
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:config/justgraves/graves.db");
             ResultSet tables = connection.getMetaData().getTables(null, null, "graves", null)) {
            assertTrue(tables.next());
        }
    }
}
