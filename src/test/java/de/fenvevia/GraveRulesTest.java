/*
 * Tests three helpers on their own: where a grave may stand, how stored gear goes into a full
 * inventory, and how the protection time left is named.
 */
package de.fenvevia;

import static de.fenvevia.Host.player;
import static de.fenvevia.Host.server;
import static de.fenvevia.Host.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.natamus.collective_common_fabric.functions.PlayerFunctions;

import de.fenvevia.utils.GraveUtils;
import de.fenvevia.utils.InventoryUtils;

import net.minecraft.class_1661;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class GraveRulesTest {
    @Test
    void nearestAirOrWaterNeedsABlockBelow() {
        // A separate world that holds only the blocks set here.
        class_1937 world = new class_1937("rules");
        world.setBlock(new class_2338(0, 60, 0), class_2246.STONE);
        class_2338 start = new class_2338(0, 63, 0);
        // 63 and 62 stand over air; 61 has the stone at 60 below it.
        assertEquals(new class_2338(0, 61, 0), GraveUtils.findNearestAirOrWater(world, start, 10));

        world.setBlock(new class_2338(1, 62, 0), class_2246.STONE);
        world.setBlock(new class_2338(1, 63, 0), class_2246.field_10382);
        // The water at (1, 63, 0) stands on stone one block from the start, nearer than (0, 61, 0)
        // two blocks away.
        assertEquals(new class_2338(1, 63, 0), GraveUtils.findNearestAirOrWater(world, start, 10));
    }

    @Test
    void storedGearTopsUpFillsFreeSlotsAndDropsTheRest() {
        class_3222 dead = player("Lou", 18.5, stack("bread", 12));
        dead.method_31548().setStack(3, stack("stone", 64));
        dead.method_31548().setStack(5, stack("diamond_sword", 1));
        String gear = PlayerFunctions.getPlayerGearString(dead);

        class_3222 player = player("Max", 18.5, stack("bread", 60));
        // Every main slot except 20, and the offhand slot 40, gets a full torch stack; armour
        // slots 36 to 39 stay empty.
        for (int slot = 1; slot < class_1661.SIZE; slot++) {
            if (slot != 20 && (slot < 36 || slot == 40)) player.method_31548().setStack(slot, stack("torch", 64));
        }
        int drops = server.world.drops.size();

        InventoryUtils.addPlayerGearFromString(player, gear);

        // The 12 stored bread top slot 0 up from 60 to 64, and the other 8 take slot 20, the only
        // free main slot; the stone and sword find no room and are dropped.
        assertEquals("64 minecraft:bread", player.method_31548().getStack(0).toString());
        assertEquals("8 minecraft:bread", player.method_31548().getStack(20).toString());
        for (int slot = 36; slot < 40; slot++) assertTrue(player.method_31548().getStack(slot).method_7960());
        assertEquals("[64 minecraft:stone, 1 minecraft:diamond_sword]", server.world.drops.subList(drops, server.world.drops.size()).toString());
    }

    @Test
    void remainingTimeShowsTheLargestWholeUnit() {
        long now = System.currentTimeMillis();
        // The time left is floored to its largest unit: 150 minutes give 2 hours and 90 give 1
        // hour.
        assertEquals("2 hours", JustGraves.getRemainingTime(now, 150 * 60_000));
        assertEquals("1 hour", JustGraves.getRemainingTime(now, 90 * 60_000));
        assertEquals("2 minutes", JustGraves.getRemainingTime(now, 150_000));
        assertEquals("1 minute", JustGraves.getRemainingTime(now, 90_000));
        assertEquals("2 seconds", JustGraves.getRemainingTime(now, 2_500));
        assertEquals("1 second", JustGraves.getRemainingTime(now, 1_500));
        // Protection of 1 s that began 2 s ago is over, so the result is null.
        assertNull(JustGraves.getRemainingTime(now - 2_000, 1_000));
    }
}
