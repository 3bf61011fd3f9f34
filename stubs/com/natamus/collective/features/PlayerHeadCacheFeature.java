// Stand-in for Collective's player-head cache: one head per name, each call a copy of its own.
package com.natamus.collective.features;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

public class PlayerHeadCacheFeature {
    private static final Map<String, class_1799> cache = new HashMap<>();

    public static class_1799 getPlayerHeadStackFromCache(class_3222 player) {
        return getPlayerHeadStackFromCache(player.method_51469(), player.method_5477().getString());
    }

    public static class_1799 getPlayerHeadStackFromCache(class_1937 world, String name) {
        return cache.computeIfAbsent(name, owner -> {
            class_1799 head = new class_1799("minecraft:player_head", 1);
            head.method_57379(class_9334.PROFILE, owner);
            return head;
        }).method_7972();
    }
}
