/*
 * Moves a player's XP fields and gear into a stored grave and marks it in the world. Constructing
 * a PlayerGrave is the whole creation path: it takes the owner's XP and gear string, spawns up to
 * three tagged entities at the grave location and saves the object through GraveDatabase. The
 * static helpers serve the other end: they build a named, dated head item, remove a grave's
 * entities by their shared key marker, play a sound, and hand stored gear and XP back to a player.
 */
package de.fenvevia;

import com.natamus.collective.features.PlayerHeadCacheFeature;
import com.natamus.collective_common_fabric.functions.PlayerFunctions;

import de.fenvevia.database.GraveDatabase;
import de.fenvevia.utils.EntityUtils;
import de.fenvevia.utils.InventoryUtils;
import de.fenvevia.utils.MessageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_8113;
import net.minecraft.class_8150;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class PlayerGrave {
    public  class_3222 owner;
    public String savedInventory;
    public long timestamp;

    public class_243 location;
    public class_1937 world;

    /**
     * Each of these is set only when its spawn succeeds; otherwise it stays null.
     */
    public class_8113.class_8122 itemDisplay;
    public class_8113.class_8123 textDisplay;
    public class_8150 interaction;

    public int xpPoints;

    public PlayerGrave(class_3222 player, class_243 graveLocation, long timestamp, class_1937 level) {
        this.owner = player;
        this.location = graveLocation;
        this.world = level;

        this.timestamp = timestamp;
        // xpPoints must be copied before the owner's field_7495 is set to 0 on the next line.
        // field_7520 and field_7510 are zeroed as well but are not kept.
        this.xpPoints = owner.field_7495;
        player.field_7495 = 0;
        player.field_7520 = 0;
        player.field_7510 = 0;

        // The gear string is taken before method_5448 runs on the inventory. givePlayerStoredLoot
        // later feeds this same format back through InventoryUtils.
        this.savedInventory = PlayerFunctions.getPlayerGearString(player);
        player.method_31548().method_5448();

        createVisualGrave(this.owner, this.location, timestamp);

        // Saving comes last, so GraveDatabase receives the object with its fields and entity
        // references already set; an entity that failed to spawn is still null.
        GraveDatabase.saveGrave(this);
    }

    /**
     * Looks the head up in the cache by player object first and, if that gives null, by level and
     * name string. The stack then gets a custom name of the form "<name>'s <head message>" with
     * method_10978(false) on its style. It also gets one lore line holding the timestamp as
     * dd.MM.yyyy HH:mm, formatted in the JVM's default time zone.
     */
    public static class_1799 createPlayerHead(class_3222 player, long timestamp) {
        class_1799 headStack= PlayerHeadCacheFeature.getPlayerHeadStackFromCache(player);
        if (headStack == null) {
            headStack = PlayerHeadCacheFeature.getPlayerHeadStackFromCache(player.method_51469(), player.method_5477().getString());
        }

        class_2561 customName = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(player.method_5477().getString()))
                .method_10852(class_2561.method_43470("'s "))
                .method_10852(class_2561.method_43470(MessageUtils.getMessage("head")))
                .method_27694(style -> style.method_10978(false));
        headStack.method_57379(class_9334.field_49631, customName);

        // Format timestamp
        String formattedDate = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(timestamp));
        headStack.method_57379(class_9334.field_49632, new class_9290(List.of(
                class_2561.method_43470(formattedDate)
                        .method_27694(style -> style.method_10977(class_124.field_1080).method_10978(false))
        )));

        return headStack;
    }



    /**
     * Spawns the head display at the location itself, the text display 0.25 above it and the
     * interaction entity 0.5 below it. All three carry the "grave" marker and the same key marker,
     * "key:" + owner UUID + timestamp with no separator. Each spawn is skipped if method_5883
     * returns null.
     */
    public void createVisualGrave(class_3222 owner, class_243 location, long timestamp) {
        class_1937 level = owner.method_51469();

        class_1799 skull = createPlayerHead(owner, timestamp);

        class_8113.class_8122 spawnedItemDisplay = class_1299.field_42456.method_5883(level, class_3730.field_16462);

        if (spawnedItemDisplay != null) {
            spawnedItemDisplay.method_5814(location.field_1352, location.field_1351, location.field_1350);
            spawnedItemDisplay.method_48897(skull);
            spawnedItemDisplay.method_48847(class_8113.class_8114.field_42406);
            spawnedItemDisplay.method_5832(class_2470.field_11467);
            spawnedItemDisplay.method_5780("grave");
            spawnedItemDisplay.method_5780("key:" + owner.method_5667().toString() + timestamp);
            level.method_8649(spawnedItemDisplay);
            this.itemDisplay = spawnedItemDisplay;
        }


        class_8113.class_8123 spawnedTextDisplay = class_1299.field_42457.method_5883(level, class_3730.field_16462);

        if (spawnedTextDisplay != null) {
            spawnedTextDisplay.method_5814(location.field_1352, location.field_1351 + 0.25, location.field_1350);

            String formattedDate = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(timestamp));

            class_2561 header = class_2561.method_43470(MessageUtils.getMessage("grave-of") + " ")
                    .method_27694(style -> style.method_10977(class_124.field_1080));

            class_2561 name = class_2561.method_43470(owner.method_5477().getString())
                    .method_27694(style -> style
                            .method_10977(class_124.field_1075)
                            .method_10982(true));

            class_2561 newline = class_2561.method_43470("\n");

            class_2561 date = class_2561.method_43470(formattedDate)
                    .method_27694(style -> style.method_10977(class_124.field_1080));

            // The pieces are joined as header, name, a newline and then the date, which gives two
            // lines of text.
            class_2561 full = header.method_27661().method_10852(name).method_10852(newline).method_10852(date);

            spawnedTextDisplay.method_48911(full);
            spawnedTextDisplay.method_48847(class_8113.class_8114.field_42409);
            spawnedTextDisplay.method_5832(class_2470.field_11467);

            spawnedTextDisplay.method_5780("grave");
            spawnedTextDisplay.method_5780("key:" + owner.method_5667().toString() + timestamp);


            level.method_8649(spawnedTextDisplay);
            this.textDisplay = spawnedTextDisplay;
        }


        class_8150 spawnedInteraction = class_1299.field_42623.method_5883(level, class_3730.field_16462);

        if (spawnedInteraction != null) {
            spawnedInteraction.method_5814(location.field_1352, location.field_1351 - 0.5, location.field_1350);
            spawnedInteraction.method_49109(0.55f);
            spawnedInteraction.method_49113(0.55f);

            // Only the interaction entity also carries name, owner and timestamp markers, so a
            // grave's details can be read back from this entity alone.
            spawnedInteraction.method_5780("grave");

            spawnedInteraction.method_5780("name:" + owner.method_5477().getString());
            spawnedInteraction.method_5780("owner:" + owner.method_5667().toString());
            spawnedInteraction.method_5780("timestamp:" + timestamp);
            spawnedInteraction.method_5780("key:" + owner.method_5667().toString() + timestamp);

            level.method_8649(spawnedInteraction);
            this.interaction = spawnedInteraction;
        }
    }

    /**
     * Searches within 16.0 of the given player, limited to the interaction type and the two
     * display types. It removes each entity whose markers contain "key:" + ownerName + timestamp;
     * matching entities outside that radius stay.
     */
    public static void remove(class_1657 player, String ownerName, long timestamp) {
        String keyTag = "key:" + ownerName + timestamp;

        double radius = 16.0;
        EntityUtils.getEntitiesAroundPlayer(
                player,
                radius,
                class_8150.class,
                class_8113.class_8123.class,
                class_8113.class_8122.class
        ).stream()
                .filter(e -> e.method_5752().contains(keyTag))
                .forEach(display -> display.method_5650(class_1297.class_5529.field_26998));
    }


    public static void playOpenSound(class_1657 player) {
        class_1937 level = player.method_73183();

        // Returns without a sound when level.method_8608() is true. Otherwise the sound plays at
        // the player's position, with null as the first argument and both floats at 1.0f.
        if (level.method_8608()) return;

        level.method_43128(
                null,
                player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15197,
                class_3419.field_15248,
                1.0f, 1.0f
        );
    }

    /**
     * gearString is expected in the format that PlayerFunctions.getPlayerGearString produced in
     * the constructor.
     */
    public static void givePlayerStoredLoot(class_1657 owner, String gearString) {
        InventoryUtils.addPlayerGearFromString(owner, gearString);
    }

    public static void givePlayerStoredXP(class_1657 owner, int xpPoints) {
        // Adds the points back on top of the current XP instead of replacing it, so XP earned since
        // death is kept; levels and the bar rise with them.
        owner.method_7255(xpPoints);
    }
}
