// Stand-in for Fabric API's living entity events: ALLOW_DEATH, false as soon as one listener says false.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;

public final class ServerLivingEntityEvents {
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(listeners -> (entity, damageSource, damageAmount) ->
            listeners.stream().allMatch(listener -> listener.allowDeath(entity, damageSource, damageAmount)));

    public interface AllowDeath {
        boolean allowDeath(class_1297 entity, String damageSource, float damageAmount);
    }
}
