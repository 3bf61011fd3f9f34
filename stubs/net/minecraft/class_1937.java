// Stand-in for Minecraft's world (intermediary class_1937): blocks, entities, dropped items, sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    private final String name;
    private final Map<class_2338, class_2246> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<class_1799> drops = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();

    public class_1937(String name) {
        this.name = name;
    }

    public void setBlock(class_2338 pos, class_2246 block) {
        blocks.put(pos, block);
    }

    /** The block state at pos; the stand-in's block is its own state. */
    public class_2246 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR);
    }

    /**
     * These are fixed values here, while Minecraft takes each world's height range from its
     * dimension type.
     */
    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 319;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    /** The entities whose position lies in the box, but except. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            // This stub tests only the entity's position, whereas Minecraft checks whether the
            // entity's bounding box intersects the box.
            if (entity != except && box.contains(entity.method_23317(), entity.method_23318(), entity.method_23321())) {
                found.add(entity);
            }
        }
        return found;
    }

    public boolean method_8608() {
        return false;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3417 sound, class_3419 category, float volume, float pitch) {
        String played = sound + " (" + category + ") at " + x + "/" + y + "/" + z;
        sounds.add(played);
        System.out.println("[sound] " + played);
    }

    @Override
    public String toString() {
        return name;
    }
}
