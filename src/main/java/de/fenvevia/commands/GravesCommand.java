/*
 * Registers a /graves chat command that lists the calling player's graves. It looks graves up by
 * the player's UUID string, then sends a header followed by one line per grave with its block
 * coordinates and creation time. When there are no graves it sends a single notice instead, and
 * sources that are not players get a plain refusal.
 */
package de.fenvevia.commands;

import de.fenvevia.JustGraves;
import de.fenvevia.database.GraveDatabase;
import de.fenvevia.utils.MessageUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5251;

public class GravesCommand {
    /**
     * Uses the same dd.MM.yyyy HH:mm pattern as the heads and text displays and is shared by every
     * run of the command. It formats in the JVM's default time zone.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    public static void register() {
        // The command is added each time the registration event fires. It has no arguments, so it
        // takes only the bare word.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    class_2170.method_9247("graves")
                            .executes(context -> {
                                class_2168 source = context.getSource();
                                class_1297 sourceEntity = source.method_9228();

                                if (sourceEntity instanceof class_3222 player) {
                                    String uuid = player.method_5667().toString();

                                    return executeGravesCommand(player, uuid);
                                }

                                // Sources that are not players get this fixed English text, and
                                // the command still returns 1.
                                source.method_45068(class_2561.method_43470("Only players can use this command."));
                                return 1;
                            })
            );
        });
    }

    private static int executeGravesCommand(class_3222 player, String uuid) {
        // Graves are listed in whatever order getGraveTimestamps returns them, and each timestamp
        // then needs its own location lookup below.
        List<Long> timestamps = GraveDatabase.getGraveTimestamps(uuid);

        if (timestamps.isEmpty()) {
            player.method_43502(JustGraves.chatPrefix.method_27661()
                            .method_10852(class_2561.method_43470(MessageUtils.getMessage("no-graves")).method_27694(style ->
                                style.method_27703(class_5251.method_27717(0xAAAAAA)))),
                    false
            );

            return 1;
        }

        player.method_43502(JustGraves.chatPrefix.method_27661()
                        .method_10852(class_2561.method_43470(MessageUtils.getMessage("graves-of") + " " + player.method_5477().getString() + ":")
                                .method_27694(style -> style.method_27703(class_5251.method_27717(0xAAAAAA)))),
                false
        );

        for (long ts : timestamps) {
            class_243 loc = GraveDatabase.getGraveLocation(uuid, ts);
            // A timestamp without a stored location is skipped with no message, so the list can
            // come out shorter than the timestamps while the header still shows.
            if (loc == null) continue;

            // The stored location is the block's centre; flooring it gives back the block, as the
            // grave-created message showed it, e.g. 12.5/64.5/-2.5 shows as 12/64/-3.
            String locText = String.format("%.0f/%.0f/%.0f", Math.floor(loc.field_1352), Math.floor(loc.field_1351), Math.floor(loc.field_1350));
            // DateFormat.format accepts the boxed long as epoch milliseconds.
            String time = formatter.format(ts);

            class_2561 message = class_2561.method_43470("» [")
                    .method_27694(style -> style.method_27703(class_5251.method_27717(0xAAAAAA)))
                    .method_10852(class_2561.method_43470(locText).method_27694(style ->
                            style.method_27703(class_5251.method_27717(0x55FFFF))))
                    .method_10852(class_2561.method_43470("] " + time).method_27694(style ->
                            style.method_27703(class_5251.method_27717(0xAAAAAA))));

            player.method_43502(message, false);
        }

        // Every path returns 1, so the result never tells how many graves were listed.
        return 1;
    }
}
