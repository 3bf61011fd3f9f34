/*
 * Builds player-facing grave messages from five fixed in-memory translation tables, chosen by the
 * language code in FileUtils.LANG. getMessage resolves a key against the active table and falls
 * back to English, then to the key itself. formatMessage and formatTime both go through
 * getMessage, so their templates and time-unit words come out in the configured language. The
 * tables are filled once in the static initializer and never changed afterwards.
 */
package de.fenvevia.utils;

import java.util.HashMap;
import java.util.Map;

public class MessageUtils {

	/**
	 * English table, also the fallback for any key missing from another language's table, so a key
	 * should be added here first.
	 */
	private static final Map<String, String> messages_en_us = new HashMap<>();
	/**
	 * Each language table uses the same key set as the English one; a key present only in English
	 * still resolves through the fallback in getMessage.
	 */
	private static final Map<String, String> messages_de_de = new HashMap<>();
	private static final Map<String, String> messages_fr_fr = new HashMap<>();
	private static final Map<String, String> messages_es_es = new HashMap<>();
	private static final Map<String, String> messages_it_it = new HashMap<>();
	static {

		// Tokens written as %name% are filled in by formatMessage, which matches them by
		// surrounding each placeholder key with percent signs.
		messages_en_us.put("grave-created", "Your grave is safe at [%x%/%y%/%z%] for %time%!");
		messages_en_us.put("grave-empty-inventory", "No grave created because your inventory was empty.");
		messages_en_us.put("grave-loot-own", "You collected your grave!");
		messages_en_us.put("grave-loot-other", "You collected %name%'s grave!");
		messages_en_us.put("grave-protection", "You can open %name%'s grave in %time%!");
		messages_en_us.put("time-day-singular", "day");
		messages_en_us.put("time-day-plural", "days");
		messages_en_us.put("time-hour-singular", "hour");
		messages_en_us.put("time-hour-plural", "hours");
		messages_en_us.put("time-minute-singular", "minute");
		messages_en_us.put("time-minute-plural", "minutes");
		messages_en_us.put("time-second-singular", "second");
		messages_en_us.put("time-second-plural", "seconds");
		messages_en_us.put("head", "Head");
		messages_en_us.put("grave-of", "Grave of");
		messages_en_us.put("graves-of", "Graves of");
		messages_en_us.put("no-graves", "You don't have any graves!");

		messages_de_de.put("grave-created", "Dein Grab ist bei [%x%/%y%/%z%] für %time% sicher!");
		messages_de_de.put("grave-empty-inventory", "Kein Grab erzeugt, weil dein Inventar leer war!");
		messages_de_de.put("grave-loot-own", "Du hast dein Grab eingesammelt!");
		messages_de_de.put("grave-loot-other", "Du hast %name%'s Grab eingesammelt!");
		messages_de_de.put("grave-protection", "Du kannst %name%'s Grab erst in %time% öffnen!");
		messages_de_de.put("time-day-singular", "Tag");
		messages_de_de.put("time-day-plural", "Tage");
		messages_de_de.put("time-hour-singular", "Stunde");
		messages_de_de.put("time-hour-plural", "Stunden");
		messages_de_de.put("time-minute-singular", "Minute");
		messages_de_de.put("time-minute-plural", "Minuten");
		messages_de_de.put("time-second-singular", "Sekunde");
		messages_de_de.put("time-second-plural", "Sekunden");
		messages_de_de.put("head", "Kopf");
		messages_de_de.put("grave-of", "Grab von");
		messages_de_de.put("graves-of", "Gräber von");
		messages_de_de.put("no-graves", "Du hast keine Gräber!");

		messages_fr_fr.put("grave-created", "Votre tombe est sécurisée à [%x%/%y%/%z%] pour %time% !");
		messages_fr_fr.put("grave-empty-inventory", "Aucune tombe créée car votre inventaire était vide.");
		messages_fr_fr.put("grave-loot-own", "Vous avez récupéré votre tombe !");
		messages_fr_fr.put("grave-loot-other", "Vous avez récupéré la tombe de %name% !");
		messages_fr_fr.put("grave-protection", "Vous pouvez ouvrir la tombe de %name% dans %time% !");
		messages_fr_fr.put("time-day-singular", "jour");
		messages_fr_fr.put("time-day-plural", "jours");
		messages_fr_fr.put("time-hour-singular", "heure");
		messages_fr_fr.put("time-hour-plural", "heures");
		messages_fr_fr.put("time-minute-singular", "minute");
		messages_fr_fr.put("time-minute-plural", "minutes");
		messages_fr_fr.put("time-second-singular", "seconde");
		messages_fr_fr.put("time-second-plural", "secondes");
		messages_fr_fr.put("head", "Tête");
		messages_fr_fr.put("grave-of", "Tombe de");
		messages_fr_fr.put("graves-of", "Tombes de");
		messages_fr_fr.put("no-graves", "Vous n'avez aucune tombe !");

		messages_es_es.put("grave-created", "¡Tu tumba está segura en [%x%/%y%/%z%] durante %time%!");
		messages_es_es.put("grave-empty-inventory", "No se creó ninguna tumba porque tu inventario estaba vacío.");
		messages_es_es.put("grave-loot-own", "¡Has recogido tu tumba!");
		messages_es_es.put("grave-loot-other", "¡Has recogido la tumba de %name%!");
		messages_es_es.put("grave-protection", "¡Puedes abrir la tumba de %name% en %time%!");
		messages_es_es.put("time-day-singular", "día");
		messages_es_es.put("time-day-plural", "días");
		messages_es_es.put("time-hour-singular", "hora");
		messages_es_es.put("time-hour-plural", "horas");
		messages_es_es.put("time-minute-singular", "minuto");
		messages_es_es.put("time-minute-plural", "minutos");
		messages_es_es.put("time-second-singular", "segundo");
		messages_es_es.put("time-second-plural", "segundos");
		messages_es_es.put("head", "Cabeza");
		messages_es_es.put("grave-of", "Tumba de");
		messages_es_es.put("graves-of", "Tumbas de");
		messages_es_es.put("no-graves", "¡No tienes ninguna tumba!");

		messages_it_it.put("grave-created", "La tua tomba è sicura a [%x%/%y%/%z%] per %time%!");
		messages_it_it.put("grave-empty-inventory", "Nessuna tomba creata perché il tuo inventario era vuoto.");
		messages_it_it.put("grave-loot-own", "Hai raccolto la tua tomba!");
		messages_it_it.put("grave-loot-other", "Hai raccolto la tomba di %name%!");
		messages_it_it.put("grave-protection", "Puoi aprire la tomba di %name% in %time%!");
		messages_it_it.put("time-day-singular", "giorno");
		messages_it_it.put("time-day-plural", "giorni");
		messages_it_it.put("time-hour-singular", "ora");
		messages_it_it.put("time-hour-plural", "ore");
		messages_it_it.put("time-minute-singular", "minuto");
		messages_it_it.put("time-minute-plural", "minuti");
		messages_it_it.put("time-second-singular", "secondo");
		messages_it_it.put("time-second-plural", "secondi");
		messages_it_it.put("head", "Testa");
		messages_it_it.put("grave-of", "Tomba di");
		messages_it_it.put("graves-of", "Tombe di");
		messages_it_it.put("no-graves", "Non hai tombe!");
	}

	/**
	 * Returns the active language's text for the key, or English if that table lacks it, or the
	 * raw key if English lacks it too, so the result is never null for a key that is not null.
	 */
	public static String getMessage(String key) {
		// Lowercasing lets a configured value such as "DE_DE" still match the lowercase case
		// labels.
		switch (FileUtils.LANG.toLowerCase()) {
			case "de_de":
				// The inner getOrDefault runs before the outer lookup, so the English fallback is
				// computed even when the German entry exists.
				return messages_de_de.getOrDefault(key, messages_en_us.getOrDefault(key, key));
			case "fr_fr":
				return messages_fr_fr.getOrDefault(key, messages_en_us.getOrDefault(key, key));
			case "es_es":
				return messages_es_es.getOrDefault(key, messages_en_us.getOrDefault(key, key));
			case "it_it":
				return messages_it_it.getOrDefault(key, messages_en_us.getOrDefault(key, key));
			// Any language code not listed above, including "en_us", uses English.
			default:
				return messages_en_us.getOrDefault(key, key);
		}
	}

	/**
	 * Converts a millisecond duration into localized words, skipping zero-valued units, e.g.
	 * 90061000 ms becomes "1 day 1 hour 1 minute 1 second".
	 */
	public static String formatTime(long millis) {
		// Integer division drops sub-second remainders, so 1999 ms counts as 1 second.
		long totalSeconds = millis / 1000;
		long days = totalSeconds / 86400;
		// Taking the remainder of a day before dividing keeps hours in 0..23; 90061 s leaves 3661
		// s, giving 1 hour.
		long hours = (totalSeconds % 86400) / 3600;
		// The remainder of an hour keeps minutes in 0..59; 90061 % 3600 = 61 gives 1 minute.
		long minutes = (totalSeconds % 3600) / 60;
		long seconds = totalSeconds % 60;

		StringBuilder sb = new StringBuilder();

		// A count of exactly 1 picks the singular word; each appended unit ends with a space that
		// the final trim removes.
		if (days > 0) {
			sb.append(days).append(" ").append(getMessage((days == 1) ? "time-day-singular" : "time-day-plural"))
					.append(" ");
		}

		if (hours > 0) {
			sb.append(hours).append(" ").append(getMessage((hours == 1) ? "time-hour-singular" : "time-hour-plural"))
					.append(" ");
		}

		if (minutes > 0) {
			sb.append(minutes).append(" ")
					.append(getMessage((minutes == 1) ? "time-minute-singular" : "time-minute-plural")).append(" ");
		}

		// When every earlier unit was zero, seconds are printed even if zero, so an input under
		// 1000 ms yields "0 seconds" rather than an empty string.
		if (seconds > 0 || sb.isEmpty()) {
			sb.append(seconds).append(" ")
					.append(getMessage((seconds == 1) ? "time-second-singular" : "time-second-plural"));
		}

		// Trim strips the trailing space left when seconds were skipped, e.g. exactly 3600000 ms
		// gives "1 hour".
		return sb.toString().trim();
	}

	/**
	 * Looks up the localized template, then substitutes each placeholder entry in the map's
	 * iteration order.
	 */
	public static String formatMessage(String key, Map<String, String> placeholders) {
		String msg = getMessage(key);
		// A null map returns the template with its tokens left untouched.
		if (placeholders != null) {
			for (Map.Entry<String, String> entry : placeholders.entrySet()) {
				// String.replace matches literally, not as a regular expression, and replaces
				// every occurrence of the token.
				msg = msg.replace("%" + entry.getKey() + "%", entry.getValue());
			}
		}
		return msg;
	}
}
