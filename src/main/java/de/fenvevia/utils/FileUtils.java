/*
 * Loads the settings file config/justgraves/config.yml into three static fields, creating the file
 * when it is absent. loadConfig reads key: value lines, renames legacy keys to their current
 * names, adds missing keys with defaults, rewrites the file only if either step changed something,
 * and then parses each value with fallbacks. The parse helpers never throw: bad input is reported
 * on standard error and replaced by a fallback. Other code, such as GraveUtils, reads the static
 * fields directly, so they hold the built-in defaults until loadConfig has run.
 */
package de.fenvevia.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class FileUtils {

    public static boolean DROP_PLAYER_HEAD = true;
    /**
     * In milliseconds; 2 hours is 7,200,000, the same as the 120-minute default written to the
     * file.
     */
    public static long GRAVE_PROTECTION_TIME = 2 * 60 * 60 * 1000;
    public static String LANG = "en_us";

    /**
     * Creates the folder and an empty file only when they are missing, leaving existing content
     * alone; on failure it prints the error and returns null instead of throwing. A relative
     * folder path resolves against the process working directory.
     */
    public static File ensureFileExists(String folderPath, String fileName) {
        try {
            File folder = new File(folderPath);
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("Could not create folder: " + folderPath);
            }
            File file = new File(folder, fileName);
            if (!file.exists() && !file.createNewFile()) {
                throw new IOException("Could not create file: " + file.getAbsolutePath());
            }
            return file;
        } catch (IOException e) {
            System.err.println("Error creating file/folder: " + e.getMessage());
            return null;
        }
    }

    public static void loadConfig() {
        String folderPath = "config/justgraves";
        String fileName = "config.yml";

        File configFile = ensureFileExists(folderPath, fileName);
        // Without a file there is nothing to read or write, so the fields keep their current
        // values.
        if (configFile == null) return;

        // Insertion order here fixes the order in which keys are written back to the file.
        LinkedHashMap<String, String> defaults = new LinkedHashMap<>();
        defaults.put("drop-player-head", "true");
        defaults.put("grave-protection-time", "120"); // minutes
        defaults.put("lang", "en_us");

        Map<String, String> comments = new HashMap<>();
        comments.put("drop-player-head", "# If true, on player death drops head of player (true/false)");
        comments.put("grave-protection-time", "# How many minutes another player cannot access the grave");
        comments.put("lang", "# Language of messages: en_us, de_de, fr_fr, es_es or it_it");

        Map<String, String> legacyMap = new HashMap<>();
        legacyMap.put("drop_player_head", "drop-player-head");
        legacyMap.put("drop-playerhead", "drop-player-head");
        legacyMap.put("dropplayerhead", "drop-player-head");
        legacyMap.put("grave_protection_time", "grave-protection-time");
        legacyMap.put("grave-protection", "grave-protection-time");
        legacyMap.put("protection-time", "grave-protection-time");
        legacyMap.put("protection", "grave-protection-time");
        legacyMap.put("language", "lang");
        legacyMap.put("locale", "lang");
        legacyMap.put("langue", "lang");

        // Holds every parsed key, including unknown and legacy ones; for a key that appears twice,
        // the later line wins.
        LinkedHashMap<String, String> fileMap = new LinkedHashMap<>();
        boolean changed = false;

        try (BufferedReader reader = new BufferedReader(new FileReader(configFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
                // Splitting with a limit of 2 cuts only at the first colon, so values may contain
                // colons; lines with no colon are ignored.
                String[] parts = trimmed.split(":", 2);
                if (parts.length == 2) {
                    String key = parts[0].trim();
                    String value = parts[1].trim();
                    // Removes one pair of surrounding double quotes, for example "de_de" becomes
                    // de_de; a lone quote is kept because of the length check.
                    if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                        value = value.substring(1, value.length() - 1);
                    }
                    fileMap.put(key, value);
                }
            }
        } catch (IOException e) {
            // If reading fails partway, only the lines read so far are used, and the missing keys
            // are then filled in from defaults and written back.
            System.err.println("Fehler beim Lesen der Config: " + e.getMessage());
        }

        for (Map.Entry<String, String> legacy : legacyMap.entrySet()) {
            String legacyKey = legacy.getKey();
            String canonical = legacy.getValue();
            // A legacy key is moved only when its current name is absent; otherwise it stays
            // unused. If several legacy keys share one current name, only the first one visited in
            // HashMap iteration order is migrated.
            if (fileMap.containsKey(legacyKey) && !fileMap.containsKey(canonical)) {
                fileMap.put(canonical, fileMap.get(legacyKey));
                fileMap.remove(legacyKey);
                changed = true;
                System.out.println("[CONFIG] Migrated legacy key '" + legacyKey + "' -> '" + canonical + "'");
            }
        }

        for (Map.Entry<String, String> def : defaults.entrySet()) {
            String key = def.getKey();
            if (!fileMap.containsKey(key)) {
                fileMap.put(key, def.getValue());
                changed = true;
                System.out.println("[CONFIG] Missing key '" + key + "' added with default '" + def.getValue() + "'");
            }
        }

        // An unchanged file is left untouched, so hand-written comments and layout survive.
        if (changed) {
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(configFile))) {
                // Only the default keys are written, so any other keys read from the file are left
                // out of the rewritten file.
                for (String key : defaults.keySet()) {
                    if (comments.containsKey(key)) {
                        writer.write(comments.get(key));
                        writer.newLine();
                    }
                    String val = fileMap.getOrDefault(key, defaults.get(key));
                    writer.write(key + ": " + val);
                    writer.newLine();
                    writer.newLine();
                }
                writer.flush();
                System.out.println("[CONFIG] Config file repaired and rewritten.");
            } catch (IOException e) {
                System.err.println("[CONFIG] Error whilest writing: " + e.getMessage());
            }
        }

        String dropVal = fileMap.getOrDefault("drop-player-head", defaults.get("drop-player-head"));
        DROP_PLAYER_HEAD = parseBooleanSafe(dropVal, true);

        String protVal = fileMap.getOrDefault("grave-protection-time", defaults.get("grave-protection-time"));
        // A value that is not a whole number, such as 90.5, falls back to the 120-minute default.
        int minutes = parseIntSafe(protVal, Integer.parseInt(defaults.get("grave-protection-time")));
        // Minutes to milliseconds, for example 120 becomes 7,200,000.
        GRAVE_PROTECTION_TIME = minutes * 60 * 1000L;

        // Lower-casing and trimming here let normalizeLang accept values like " DE " as de.
        String langVal = fileMap.getOrDefault("lang", defaults.get("lang")).toLowerCase(Locale.ROOT).trim();
        LANG = normalizeLang(langVal);


        System.out.println("[DEBUG] Loaded config: DROP_PLAYER_HEAD=" + DROP_PLAYER_HEAD + ", GRAVE_PROTECTION_TIME(ms)=" + GRAVE_PROTECTION_TIME + ", LANG=" + LANG);
    }

    /**
     * Catches every exception, so a null string as well as non-numeric text returns the fallback.
     */
    private static int parseIntSafe(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception ex) {
            System.err.println("[CONFIG] Number parse error for value '" + s + "'. Using fallback: " + fallback);
            return fallback;
        }
    }

    /**
     * Accepts true/yes/1 and false/no/0 in any letter case; anything else, including null, yields
     * the fallback.
     */
    private static boolean parseBooleanSafe(String s, boolean fallback) {
        if (s == null) return fallback;
        String t = s.trim().toLowerCase(Locale.ROOT);
        if (t.equals("true") || t.equals("yes") || t.equals("1")) return true;
        if (t.equals("false") || t.equals("no") || t.equals("0")) return false;
        System.err.println("[CONFIG] Boolean parse error for value '" + s + "'. Using fallback: " + fallback);
        return fallback;
    }

    private static String normalizeLang(String lang) {
        if (lang == null || lang.isEmpty()) return "en_us";

        // Hyphens become underscores, so en-GB turns into en_gb, which matches no named case but
        // passes the two-letters_two-letters pattern below and is returned unchanged.
        String cleaned = lang.replace('-', '_').toLowerCase(Locale.ROOT);

        switch (cleaned) {
            case "en", "en_us", "english": return "en_us";
            case "de", "de_de", "german": return "de_de";
            case "fr", "fr_fr", "french": return "fr_fr";
            case "es", "es_es", "spanish": return "es_es";
            case "it", "it_it", "italian": return "it_it";
            default:
                // Any other well-formed code is accepted as is even without a dedicated case,
                // while a word such as deutsch falls back to en_us.
                if (cleaned.matches("[a-z]{2}_[a-z]{2}")) return cleaned;
                System.err.println("[CONFIG] Unknown lang '" + lang + "', falling back to en_us");
                return "en_us";
        }
    }
}
