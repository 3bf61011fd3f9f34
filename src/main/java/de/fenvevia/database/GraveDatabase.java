/*
 * Stores player graves as rows of a SQLite table in config/justgraves/graves.db, keyed by the
 * player UUID text plus a long timestamp. All methods share one static connection that
 * getConnection opens lazily and reopens whenever it is null or closed, so callers never open it
 * themselves. init creates the table, saveGrave inserts one row, the single-column getters read
 * fields of one row, getGraveTimestamps lists a player's rows, and removeByUUIDAndTimestamp
 * deletes one. Each SQL failure is printed to standard error and turned into a fallback result
 * (null, 0, an empty list or nothing) instead of being thrown.
 */
package de.fenvevia.database;

import de.fenvevia.PlayerGrave;
import de.fenvevia.utils.FileUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;

public class GraveDatabase {
    /**
     * Shared by every method; null before first use and again after close.
     */
    private static Connection connection;

    private static Connection getConnection() throws SQLException {
        // The isClosed check matters because init's try-with-resources closes this same connection
        // when it finishes, and the next caller must get a new one.
        if (connection == null || connection.isClosed()) {
            File dbFile = FileUtils.ensureFileExists("config/justgraves", "graves.db");
            connection = DriverManager.getConnection("jdbc:sqlite:" + dbFile.getAbsolutePath());
        }

        return connection;
    }

    public static void init() {
        // Closing conn here closes the shared static connection as well, so the next getConnection
        // call opens a fresh connection.
        try (Connection conn = getConnection(); Statement stmt = conn.createStatement()) {
            // IF NOT EXISTS makes repeated init calls harmless, and the composite primary key
            // allows one grave per player per timestamp.
            stmt.executeUpdate("""
                    CREATE TABLE IF NOT EXISTS graves (
                        timestamp LONG NOT NULL,
                        player_uuid TEXT NOT NULL,
                        world TEXT NOT NULL,
                        x DOUBLE NOT NULL,
                        y DOUBLE NOT NULL,
                        z DOUBLE NOT NULL,
                        xp INT NOT NULL,
                        inventory TEXT NOT NULL,
                        PRIMARY KEY(player_uuid, timestamp)
                    );
                """);
        } catch (SQLException e) {
            System.err.println("Error initializing the Grave database: " + e.getMessage());
        }
    }

    public static void saveGrave(PlayerGrave grave) {
        String sql = """
                INSERT INTO graves(player_uuid, timestamp, world, x, y, z, xp, inventory)
                VALUES (?, ?, ?, ?, ?, ?, ?, ?)
            """;
        // A second grave with the same owner UUID and timestamp breaks the primary key; the
        // SQLException is only logged and no row is written.
        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            // Parameters follow the INSERT column list, not the table's column order: UUID first,
            // timestamp second.
            ps.setString(1, grave.owner.method_5667().toString());
            ps.setLong(2, grave.timestamp);
            ps.setString(3, grave.world.toString());
            // x, y and z are taken from field_1352, field_1351 and field_1350 in that order, and
            // getGraveLocation rebuilds the value from the same three columns.
            ps.setDouble(4, grave.location.field_1352);
            ps.setDouble(5, grave.location.field_1351);
            ps.setDouble(6, grave.location.field_1350);
            ps.setInt(7, grave.xpPoints);
            ps.setString(8, grave.savedInventory);
            ps.executeUpdate();

        } catch (SQLException e) {
            System.err.println("Error saving grave for player " + (grave.owner != null ? grave.owner.method_5477().getString() : "unknown") + ": " + e.getMessage());
        }
    }

    public static String getWorld(String uuid, long timestamp) {
        return getSingleStringValue(uuid, timestamp, "world");
    }

    public static double getX(String uuid, long timestamp) {
        return getSingleDoubleValue(uuid, timestamp, "x");
    }

    public static double getY(String uuid, long timestamp) {
        return getSingleDoubleValue(uuid, timestamp, "y");
    }

    public static double getZ(String uuid, long timestamp) {
        return getSingleDoubleValue(uuid, timestamp, "z");
    }

    /**
     * Runs three separate queries; each returns 0 for a missing row or a failed query, so all
     * three being zero is treated as no grave and gives null. A grave stored at exactly 0, 0, 0
     * also gives null.
     */
    public static class_243 getGraveLocation(String uuid, long timestamp) {
        double x = getX(uuid, timestamp);
        double y = getY(uuid, timestamp);
        double z = getZ(uuid, timestamp);

        if (x == 0.0 && y == 0.0 && z == 0.0) {
            return null;
        }

        return new class_243(x, y, z);
    }

    public static int getXP(String uuid, long timestamp) {
        return getSingleIntValue(uuid, timestamp, "xp");
    }

    public static String getInventory(String uuid, long timestamp) {
        return getSingleStringValue(uuid, timestamp, "inventory");
    }

    public static void removeByUUIDAndTimestamp(String uuid, long timestamp) {
        String sql = "DELETE FROM graves WHERE player_uuid = ? AND timestamp = ?";

        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ps.setLong(2, timestamp);
            ps.executeUpdate();

        } catch (SQLException e) {
            System.err.println("Error deleting grave for UUID " + uuid + " and Timestamp " + timestamp + ": " + e.getMessage());
        }
    }

    /**
     * Returns the player's timestamps oldest first; these are the keys the single-value getters
     * and removal need. An unknown UUID or a failure gives an empty list, and a failure partway
     * through keeps the values already read.
     */
    public static List<Long> getGraveTimestamps(String uuid) {
        List<Long> timestamps = new ArrayList<>();
        String sql = "SELECT timestamp FROM graves WHERE player_uuid = ? ORDER BY timestamp ASC";

        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                timestamps.add(rs.getLong("timestamp"));
            }

        } catch (SQLException e) {
            System.err.println("Error retrieving grave timestamps for UUID " + uuid + ": " + e.getMessage());
        }

        return timestamps;
    }

    /**
     * The column name is pasted into the SQL text rather than bound, so it must be a real column
     * of graves; only the UUID and timestamp are parameters. Returns null when no row matches or
     * the query fails.
     */
    private static String getSingleStringValue(String uuid, long timestamp, String column) {
        String sql = "SELECT " + column + " FROM graves WHERE player_uuid = ? AND timestamp = ?";

        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ps.setLong(2, timestamp);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString(column);
            }

        } catch (SQLException e) {
            System.err.println("Error retrieving " + column + " for UUID " + uuid + " and Timestamp " + timestamp + ": " + e.getMessage());
        }

        return null;
    }

    /**
     * Same query shape as getSingleStringValue; a missing row or failure gives 0, which callers
     * cannot tell apart from a stored zero.
     */
    private static double getSingleDoubleValue(String uuid, long timestamp, String column) {
        String sql = "SELECT " + column + " FROM graves WHERE player_uuid = ? AND timestamp = ?";

        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ps.setLong(2, timestamp);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getDouble(column);
            }

        } catch (SQLException e) {
            System.err.println("Error retrieving " + column + " for UUID " + uuid + " and Timestamp " + timestamp + ": " + e.getMessage());
        }

        return 0;
    }

    /**
     * Read by getXP; a missing row or failure gives 0 XP.
     */
    private static int getSingleIntValue(String uuid, long timestamp, String column) {
        String sql = "SELECT " + column + " FROM graves WHERE player_uuid = ? AND timestamp = ?";

        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ps.setLong(2, timestamp);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(column);
            }

        } catch (SQLException e) {
            System.err.println("Error retrieving " + column + " for UUID " + uuid + " and Timestamp " + timestamp + ": " + e.getMessage());
        }

        return 0;
    }

    /**
     * Public long variant with the same query and the same fallback of 0.
     */
    public static long getSingleLongValue(String uuid, long timestamp, String column) {
        String sql = "SELECT " + column + " FROM graves WHERE player_uuid = ? AND timestamp = ?";

        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            ps.setString(1, uuid);
            ps.setLong(2, timestamp);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getLong(column);
            }

        } catch (SQLException e) {
            System.err.println("Error retrieving " + column + " for UUID " + uuid + " and Timestamp " + timestamp + ": " + e.getMessage());
        }

        return 0;
    }

    /**
     * Setting connection to null in finally means a later getConnection opens a fresh connection
     * even if close threw.
     */
    public static void close() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                System.err.println("Error closing the Grave database: " + e.getMessage());
            } finally {
                connection = null;
            }
        }
    }
}
