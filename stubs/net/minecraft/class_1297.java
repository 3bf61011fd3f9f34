// Stand-in for Minecraft's entity (intermediary class_1297), also folding in the living entity's death.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_2561 name;
    private final Set<String> tags = new HashSet<>();
    protected final class_1937 world;
    private double x, y, z;
    public class_2470 rotation;

    public class_1297(class_1937 world, String name) {
        this.world = world;
        this.name = class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1937 method_73183() {
        return world;
    }

    public Set<String> method_5752() {
        return tags;
    }

    /**
     * Unlike Minecraft, which refuses a new tag once the entity already holds 1024, this stub adds
     * any number of tags.
     */
    public boolean method_5780(String tag) {
        return tags.add(tag);
    }

    public void method_5832(class_2470 rotation) {
        this.rotation = rotation;
    }

    public void method_5650(class_5529 reason) {
        world.entities.remove(this);
    }

    /** The host's death: asks every ALLOW_DEATH listener, then drops what a player still carries. */
    public boolean die(String damageSource, float damageAmount) {
        if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, damageSource, damageAmount)) {
            return false;
        }
        if (this instanceof class_1657 player) {
            for (int i = 0; i < class_1661.SIZE; i++) {
                class_1799 stack = player.method_31548().getStack(i);
                if (!stack.method_7960()) player.method_7328(stack, true);
            }
            player.method_31548().method_5448();
        }
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + tags + " at " + x + "/" + y + "/" + z;
    }

    public enum class_5529 {
        field_26998
    }
}
