/*
 * Sets up the server side: it readies the grave database, loads the config and registers /graves,
 * then hooks living-entity deaths so that a dying player gets a grave and, if the config allows, a
 * dated head. It also holds the shared logger, a chat prefix and a helper that turns a grave's age
 * into a short countdown.
 */
package de.fenvevia;

import de.fenvevia.commands.GravesCommand;
import de.fenvevia.database.GraveDatabase;
import de.fenvevia.utils.FileUtils;
import de.fenvevia.utils.GraveUtils;
import de.fenvevia.utils.MessageUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5251;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JustGraves implements ModInitializer {
    public static final String MOD_ID = "justgravestones";

    public static final Logger LOGGER = LoggerFactory.getLogger("justgravestones");

    /**
     * Built once and shared: a bracketed "Graves" label whose brackets and word carry two
     * different style values. GravesCommand starts each of its chat lines from it through
     * method_27661().
     */
    public static final class_2561 chatPrefix = class_2561.method_43473()
            .method_10852(class_2561.method_43470("[").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xAAAAAA))))
            .method_10852(class_2561.method_43470("Graves").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF5555))))
            .method_10852(class_2561.method_43470("] ").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xAAAAAA))));

    @Override
    public void onInitialize() {
        LOGGER.info("JustGravestones initializing!");

        GraveDatabase.init();
        // The death handler reads DROP_PLAYER_HEAD at each death rather than once here, so it sees
        // whatever this load has set.
        FileUtils.loadConfig();
        GravesCommand.register();


        ServerLivingEntityEvents.ALLOW_DEATH
                .register((entity, damageSource, damageAmount) -> {
                    class_1937 world = entity.method_73183();

                    if (entity instanceof class_3222 player) {
                        // Runs inside the allow-death check, before the player has died. Entities
                        // that are not players skip straight to the return.
                        GraveUtils.createGrave(player, world);

                        if (FileUtils.DROP_PLAYER_HEAD) {
                            // The head's date comes from a separate clock read, and the head goes
                            // into the inventory only after createGrave has run.
                            long timestamp = System.currentTimeMillis();
                            class_1799 skull = PlayerGrave.createPlayerHead(player, timestamp);

                            player.method_31548().method_7394(skull);
                        }
                    }

                    return true; // allow entity to die
                });

    }

    /**
     * Returns null once the deadline timestamp + durationMs is reached or passed. Otherwise it
     * returns only the largest whole unit, truncated, with a singular or plural word from
     * MessageUtils. Example: 5,400,000 ms left gives hours 1, so the result is "1 " plus
     * time-hour-singular. 90,000 ms left gives hours 0 and minutes 1, so the result is "1 " plus
     * time-minute-singular and the 30 seconds are dropped.
     */
    public static String getRemainingTime(long timestamp, long durationMs) {
        long expirationTimestamp = timestamp + durationMs;
        long now = System.currentTimeMillis();
        long remainingMs = expirationTimestamp - now;

        if (remainingMs <= 0) {
            return null;
        }

        long hours = remainingMs / (1000 * 60 * 60);
        long minutes = (remainingMs / (1000 * 60)) % 60;
        long seconds = (remainingMs / 1000) % 60;

        if (hours >= 1) {
            return hours + " " + MessageUtils.getMessage(hours == 1 ? "time-hour-singular" : "time-hour-plural");
        } else if (minutes >= 1) {
            return minutes + " " + MessageUtils.getMessage(minutes == 1 ? "time-minute-singular" : "time-minute-plural");
        } else {
            return seconds + " " + MessageUtils.getMessage(seconds == 1 ? "time-second-singular" : "time-second-plural");
        }
    }
}
