/*
 * Places a player's grave at the closest usable spot near them and tells the player in chat.
 * createGrave asks findNearestAirOrWater for a position within 10 blocks that passes isAirOrWater
 * and whose block below is not air, falls back to the player's own position, and builds a
 * PlayerGrave there unless the empty case applies. The chat text comes from MessageUtils
 * templates, with coordinates and the configured protection time filled in.
 */
package de.fenvevia.utils;

import de.fenvevia.JustGraves;
import de.fenvevia.PlayerGrave;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5251;

public class GraveUtils {

    public static void createGrave(class_3222 player, class_1937 world) {
        class_2338 playerPos = player.method_24515();
        class_2338 targetPos = findNearestAirOrWater(world, playerPos, 10);
        // With no qualifying block in range, the grave goes at the player's own block position.
        if (targetPos == null) {
            targetPos = playerPos;
        }

        // When field_7495 is at most zero and method_5442 reports the inventory empty, no grave is
        // created and only a message is sent.
        if (player.field_7495 <= 0 && player.method_31548().method_5442()) {
            String message = MessageUtils.getMessage("grave-empty-inventory");

            class_2561 emptyMessage = JustGraves.chatPrefix.method_27661().method_10852(class_2561.method_43470(message).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xAAAAAA))));

            player.method_7353(emptyMessage, false);
        } else {
            new PlayerGrave(player, targetPos.method_46558(), System.currentTimeMillis(), world);

            // The time shown is the configured protection time in milliseconds, formatted by
            // MessageUtils.
            String formattedTime = MessageUtils.formatTime(FileUtils.GRAVE_PROTECTION_TIME);
            String messageTemplate = MessageUtils.getMessage("grave-created");

            // Fills in the %x%, %y%, %z% and %time% placeholders; placeholders missing from a
            // template are simply skipped.
            messageTemplate = messageTemplate.replace("%x%", String.valueOf(targetPos.method_10263())).replace("%y%", String.valueOf(targetPos.method_10264())).replace("%z%", String.valueOf(targetPos.method_10260())).replace("%time%", formattedTime);

            class_2561 graveMessage = JustGraves.chatPrefix.method_27661().method_10852(class_2561.method_43470(messageTemplate).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xAAAAAA))));

            player.method_7353(graveMessage, false);
        }
    }

    /**
     * Checks every position in a cube of side 2 * radius + 1 (9,261 positions for radius 10) and
     * returns the one closest to startPos by method_10262, or null if none qualifies.
     */
    public static class_2338 findNearestAirOrWater(class_1937 world, class_2338 startPos, int radius) {
        class_2338 nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        int minY = world.method_31607();
        int maxY = world.method_31600();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    int x = startPos.method_10263() + dx;
                    int y = startPos.method_10264() + dy;
                    int z = startPos.method_10260() + dz;

                    // Positions outside the world's height range from method_31607 to method_31600
                    // are skipped before any block lookup.
                    if (y < minY || y > maxY) continue;

                    class_2338 pos = new class_2338(x, y, z);

                    if (!isAirOrWater(world, pos)) continue;

                    // Needs a non-air block underneath
                    class_2338 below = pos.method_10074();
                    if (world.method_8320(below).method_26215()) continue;

                    double distance = startPos.method_10262(pos);
                    // Strict less-than keeps the first position found on a tie, that is the one
                    // with the lowest dx, then dy, then dz.
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearest = pos;
                    }
                }
            }
        }

        return nearest;
    }

    private static boolean isAirOrWater(class_1937 world, class_2338 pos) {
        // True when the block state passes method_26215 or its block is class_2246.field_10382.
        return world.method_8320(pos).method_26215() || world.method_8320(pos).method_26204() == class_2246.field_10382;
    }
}
