/*
 * Runs whole grave flows on the shared Host server. A death stores the inventory and XP in
 * GraveDatabase and marks the spot with three tagged entities, the graves command lists what is
 * stored, and right-clicking the interaction entity hands a grave back. Each test joins players
 * with their own names and x positions, so it can find its own graves in the one world and
 * database.
 */
package de.fenvevia;

import static de.fenvevia.Host.lastMessage;
import static de.fenvevia.Host.player;
import static de.fenvevia.Host.server;
import static de.fenvevia.Host.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.natamus.collective_common_fabric.functions.PlayerFunctions;

import de.fenvevia.database.GraveDatabase;
import de.fenvevia.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8113;
import net.minecraft.class_8150;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class GraveJobsTest {
    /**
     * Matches a dd.MM.yyyy HH:mm time stamp.
     */
    private static final String DATE = "\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d";

    private static String uuid(class_3222 player) {
        return player.method_5667().toString();
    }

    /** The grave's entities, in spawn order: item display, text display, interaction. */
    private static List<class_1297> graveEntities(class_3222 owner) {
        // Each grave entity carries the tag key: + owner UUID + timestamp; the owner's first
        // stored timestamp is taken, so this fits owners with a single grave.
        String key = "key:" + uuid(owner) + GraveDatabase.getGraveTimestamps(uuid(owner)).get(0);
        return server.world.entities.stream().filter(e -> e.method_5752().contains(key)).toList();
    }

    @Test
    void deathKeepsInventoryAndXpInAGrave() {
        class_3222 player = player("Dora", -10.5, stack("bread", 12), stack("diamond_sword", 1));
        // In vanilla numbering, slots 36 to 39 are armour and 38 is the chest.
        player.method_31548().setStack(38, stack("iron_chestplate", 1));
        player.method_7255(42);
        String gear = PlayerFunctions.getPlayerGearString(player);

        assertTrue(player.die("fell from a high place", 20));

        long timestamp = GraveDatabase.getGraveTimestamps(uuid(player)).get(0);
        // The stored text equals the gear string from before death, slot by slot.
        assertEquals(gear, GraveDatabase.getInventory(uuid(player), timestamp));
        assertEquals(42, GraveDatabase.getXP(uuid(player), timestamp));
        // All three XP fields are zero, since the 42 now sit in the grave.
        assertEquals(0, player.field_7495);
        assertEquals(0, player.field_7520);
        assertEquals(0, player.field_7510);
        // -10.5 floors to -11 and z 0.5 to 0; 2 hours is the 120-minute protection time.
        assertEquals("[Graves] Your grave is safe at [-11/65/0] for 2 hours!", lastMessage(player));

        List<class_1297> grave = graveEntities(player);
        assertEquals(3, grave.size());
        class_1799 head = ((class_8113.class_8122) grave.get(0)).stack;
        assertEquals("Dora's Head", head.get(class_9334.field_49631).getString());
        assertEquals(-10.5, grave.get(0).method_23317());
        // The head floats at 65.5, half a block above the interaction entity at 65, at the x of
        // death.
        assertEquals(65.5, grave.get(0).method_23318());
        String date = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(timestamp);
        assertEquals("Grave of Dora\n" + date, ((class_8113.class_8123) grave.get(1)).text.getString());
        assertTrue(grave.get(2).method_5752().containsAll(List.of("grave", "name:Dora", "owner:" + uuid(player), "timestamp:" + timestamp)));
        assertEquals(65.0, grave.get(2).method_23318());

        // The newest drop is a second head of the player, and its first text line is the time of
        // death.
        class_1799 dropped = server.world.drops.get(server.world.drops.size() - 1);
        assertEquals("Dora's Head", dropped.get(class_9334.field_49631).getString());
        assertTrue(dropped.get(class_9334.field_49632).lines().get(0).getString().matches(DATE));
        assertTrue(player.method_31548().method_5442());
    }

    @Test
    void deathWithNothingToKeepMakesNoGrave() {
        class_3222 player = player("Emil", -14.5);
        player.die("fell from a high place", 20);
        assertEquals("[Graves] No grave created because your inventory was empty.", lastMessage(player));
        assertTrue(GraveDatabase.getGraveTimestamps(uuid(player)).isEmpty());
    }

    @Test
    void gravesListsTheCallersGravesOldestFirst() throws InterruptedException {
        class_3222 player = player("Gus", -6.5, stack("dirt", 3));
        player.die("fell from a high place", 20);
        // Sleeping makes the second death's millisecond timestamp differ from the first, so the
        // two graves get separate keys.
        Thread.sleep(5);
        player.method_5814(-3.5, 65, -2.5);
        player.method_31548().setStack(4, stack("dirt", 1));
        player.die("fell from a high place", 20);
        // Cleared so that only the command's own output is counted.
        player.messages.clear();

        server.runCommand(player, "graves");

        List<String> lines = player.messages.stream().map(class_2561::getString).toList();
        assertEquals(3, lines.size());
        assertEquals("[Graves] Graves of Gus:", lines.get(0));
        // The first death, at x -6.5, is listed first; the later one at (-3.5, -2.5) shows as
        // -4/-3.
        assertTrue(lines.get(1).matches("» \\[-7/65/0\\] " + DATE), lines.get(1));
        assertTrue(lines.get(2).matches("» \\[-4/65/-3\\] " + DATE), lines.get(2));
    }

    @Test
    void gravesWithNoGravesOrFromTheConsole() {
        class_3222 player = player("Hana", 5.5);
        server.runCommand(player, "graves");
        assertEquals("[Graves] You don't have any graves!", lastMessage(player));

        // A source made from null has no player, as with the console.
        class_2168 console = new class_2168(null);
        server.dispatcher.execute("graves", console);
        assertEquals("Only players can use this command.", console.replies.get(0).getString());
    }

    @Test
    void ownerRightClickGivesTheGraveBack() {
        class_3222 owner = player("Ida", 10.5, stack("bread", 12), stack("diamond_sword", 1));
        owner.method_7255(30);
        owner.die("fell from a high place", 20);
        long timestamp = GraveDatabase.getGraveTimestamps(uuid(owner)).get(0);
        owner.method_7255(5);
        owner.method_31548().setStack(2, stack("dirt", 7));
        // Counted beforehand, so exactly one new sound shows the collection played one.
        int sounds = server.world.sounds.size();

        // The third grave entity is the interaction entity that takes the right-click.
        assertEquals(class_1269.field_5812, owner.method_7287(graveEntities(owner).get(2), class_1268.MAIN_HAND));

        assertEquals("[Graves] You collected your grave!", lastMessage(owner));
        // The bread and the sword go back to slots 0 and 1, while the dirt picked up since death
        // stays in slot 2.
        assertEquals("12 minecraft:bread", owner.method_31548().getStack(0).toString());
        assertEquals("1 minecraft:diamond_sword", owner.method_31548().getStack(1).toString());
        assertEquals("7 minecraft:dirt", owner.method_31548().getStack(2).toString());
        // XP is added to what was gained since death: 30 + 5 = 35.
        assertEquals(35, owner.field_7495);
        assertEquals(3, owner.field_7520);
        assertEquals(sounds + 1, server.world.sounds.size());
        // Both the entities and the database row are gone.
        assertTrue(server.world.entities.stream().noneMatch(e -> e.method_5752().contains("key:" + uuid(owner) + timestamp)));
        assertTrue(GraveDatabase.getGraveTimestamps(uuid(owner)).isEmpty());
    }

    @Test
    void othersWaitForTheProtectionTimeAndOtherEntitiesAreLeftToTheGame() {
        class_3222 owner = player("Jan", 14.5, stack("torch", 5));
        class_3222 other = player("Kim", 15.5);
        owner.die("fell from a high place", 20);
        class_1297 grave = graveEntities(owner).get(2);

        assertEquals(class_1269.field_5812, other.method_7287(grave, class_1268.MAIN_HAND));
        // Just after death slightly under 120 minutes remain, and only the largest whole unit is
        // named, so 119.9 minutes read as 1 hour.
        assertEquals("[Graves] You can open Jan's grave in 1 hour!", lastMessage(other));
        assertTrue(other.method_31548().method_5442());
        assertEquals(3, graveEntities(owner).size());

        long protection = FileUtils.GRAVE_PROTECTION_TIME;
        // Zero protection opens the grave to anyone; finally puts the shared value back for later
        // tests even if the click throws.
        FileUtils.GRAVE_PROTECTION_TIME = 0;
        try {
            other.method_7287(grave, class_1268.MAIN_HAND);
        } finally {
            FileUtils.GRAVE_PROTECTION_TIME = protection;
        }
        assertEquals("[Graves] You collected Jan's grave!", lastMessage(other));
        assertEquals("5 minecraft:torch", other.method_31548().getStack(0).toString());
        assertTrue(GraveDatabase.getGraveTimestamps(uuid(owner)).isEmpty());

        // An interaction entity without grave tags is passed on to the game.
        assertEquals(class_1269.PASS, other.method_7287(new class_8150(server.world), class_1268.MAIN_HAND));
    }
}
