/*
 * Adds gear described by a configuration string to a player without losing what they already
 * carry. It lets PlayerFunctions apply the gear, records the result, restores the previous slot
 * contents, and then merges the new items back into empty or matching slots, dropping whatever
 * does not fit. Slot indices refer to field_7498's slot list.
 */
package de.fenvevia.utils;

import com.natamus.collective_common_fabric.functions.PlayerFunctions;

import java.util.Iterator;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

public class InventoryUtils {

    public static void addPlayerGearFromString(class_1657 player, String gearconfig) {
        int slotCount = player.field_7498.field_7761.size();

        class_2371<class_1799> oldSlots = class_2371.method_10213(slotCount, class_1799.field_8037);
        for (int i = 0; i < slotCount; i++) {
            // Copies are stored so that later changes to the live stacks do not alter the
            // snapshot.
            oldSlots.set(i, player.field_7498.method_7611(i).method_7677().method_7972());
        }

        PlayerFunctions.setPlayerGearFromString(player, gearconfig);

        class_2371<class_1799> newSlots = class_2371.method_10213(slotCount, class_1799.field_8037);
        for (int i = 0; i < slotCount; i++) {
            newSlots.set(i, player.field_7498.method_7611(i).method_7677().method_7972());
        }

        // Restoring the old contents means the new gear is added on top of them rather than
        // replacing them.
        for (int i = 0; i < slotCount; i++) {
            player.field_7498.method_7611(i).method_7673(oldSlots.get(i));
        }

        class_2371<class_1799> stash = class_2371.method_10211();

        for (int i = 0; i < slotCount; i++) {
            class_1799 stack = newSlots.get(i);
            if (stack.method_7960()) continue;

            // Slots 0-4 always go to the stash
            if (i >= 0 && i < 5) {
                stash.add(stack.method_7972());
                continue;
            }

            class_1735 slot = player.field_7498.method_7611(i);
            class_1799 current = slot.method_7677();

            if (current.method_7960()) {
                slot.method_7673(stack.method_7972());
            } else if (class_1799.method_7984(current, stack)) {
                int space = current.method_7914() - current.method_7947();
                if (space > 0) {
                    int toMove = Math.min(space, stack.method_7947());
                    current.method_7933(toMove);
                    stack.method_7934(toMove);
                }
                if (!stack.method_7960()) stash.add(stack.method_7972());
            } else {
                stash.add(stack.method_7972());
            }
        }

        boolean progress = true;
        // Repeats while a pass still moves something, so the loop ends once the stash is empty or
        // a full pass changes nothing.
        while (progress && !stash.isEmpty()) {
            progress = false;

            // First merge stashed items into matching stacks
            Iterator<class_1799> iter = stash.iterator();
            while (iter.hasNext()) {
                class_1799 stashItem = iter.next();

                // Merging starts at slot 5, so matching stacks in slots 5 to 8 can also absorb
                // items.
                for (int i = 5; i < slotCount; i++) {
                    class_1735 slot = player.field_7498.method_7611(i);
                    class_1799 current = slot.method_7677();

                    if (current.method_7960()) continue;

                    if (class_1799.method_7984(current, stashItem)) {
                        int space = current.method_7914() - current.method_7947();
                        if (space <= 0) continue;

                        int toMove = Math.min(space, stashItem.method_7947());
                        current.method_7933(toMove);
                        stashItem.method_7934(toMove);
                        progress = true;

                        // Once the stashed stack is used up, the remaining slots need not be
                        // checked.
                        if (stashItem.method_7960()) break;
                    }
                }

                if (stashItem.method_7960()) {
                    iter.remove();
                }
            }

            if (stash.isEmpty()) break;

            // Then put the rest into empty slots, past the armour slots 5-8
            iter = stash.iterator();
            while (iter.hasNext()) {
                class_1799 stashItem = iter.next();

                for (int i = 9; i < slotCount; i++) {
                    class_1735 slot = player.field_7498.method_7611(i);
                    class_1799 current = slot.method_7677();
                    if (current.method_7960()) {
                        // A stashed stack goes whole into the first empty slot and is then removed
                        // from the stash.
                        slot.method_7673(stashItem.method_7972());
                        iter.remove();
                        progress = true;
                        break;
                    }
                }
            }
        }

        // Anything still unplaced is handed to method_7328 as a copy.
        for (class_1799 remaining : stash) {
            if (!remaining.method_7960()) {
                player.method_7328(remaining.method_7972(), true);
            }
        }
    }
}
