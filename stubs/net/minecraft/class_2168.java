// Stand-in for Minecraft's command source (intermediary class_2168): a player, or the console.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2168 {
    private final class_1297 entity;
    /** The console's replies, in order; a player's go to its chat. */
    public final List<class_2561> replies = new ArrayList<>();

    public class_2168(class_1297 entity) {
        this.entity = entity;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public void method_45068(class_2561 text) {
        if (entity instanceof class_1657 player) {
            player.method_7353(text, false);
        } else {
            replies.add(text);
            System.out.println("[console] " + text.getString());
        }
    }
}
