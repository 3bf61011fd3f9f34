/*
 * Collects the entities inside a cube centred on a player's position, optionally keeping only
 * those that are instances of at least one of the given classes.
 */
package de.fenvevia.utils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;

public class EntityUtils {

    @SafeVarargs
    public static List<class_1297> getEntitiesAroundPlayer(class_1657 player, double radius, Class<? extends class_1297>... allowedClasses) {

        class_1937 world = player.method_73183();

        // The box reaches radius blocks in every direction from the player, so radius 5 at x = 10
        // covers x from 5 to 15, and likewise for y and z.
        class_238 area = new class_238(player.method_23317() - radius, player.method_23318() - radius, player.method_23321() - radius, player.method_23317() + radius, player.method_23318() + radius, player.method_23321() + radius);

        List<class_1297> entities = world.method_8335(null, area);

        // With no classes given, the unfiltered list is returned as it came from the world query.
        if (allowedClasses == null || allowedClasses.length == 0) {
            return entities;
        }

        List<class_1297> filtered = new ArrayList<>();
        for (class_1297 entity : entities) {
            for (Class<? extends class_1297> clazz : allowedClasses) {
                if (clazz.isInstance(entity)) {
                    filtered.add(entity);
                    // Stop after the first matching class so an entity that fits several classes
                    // is added only once.
                    break;
                }
            }
        }

        return filtered;
    }
}
