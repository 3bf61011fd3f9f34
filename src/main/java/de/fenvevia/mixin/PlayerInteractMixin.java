/*
 * Intercepts a player's interaction with an entity on the server to open graves. Grave data comes
 * from the entity's colon-separated tags; the owner, or anyone once protection has run out,
 * receives the stored loot and XP through GraveDatabase and PlayerGrave, while others get a
 * protection message. In both cases the original interaction is cancelled, and entities lacking
 * timestamp and owner tags fall through to normal handling.
 */
package de.fenvevia.mixin;

import de.fenvevia.JustGraves;
import de.fenvevia.PlayerGrave;
import de.fenvevia.database.GraveDatabase;
import de.fenvevia.utils.FileUtils;
import de.fenvevia.utils.MessageUtils;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5251;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerInteractMixin {
    @Inject(method = "method_7287(Lnet/minecraft/class_1297;Lnet/minecraft/class_1268;)Lnet/minecraft/class_1269;", at = @At("HEAD"), cancellable = true)
    private void onInteractWithEntity(class_1297 entity, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1657 player = (class_1657) (Object) this;
        // Only server-side players continue; the pattern variable gives access to the UUID and
        // chat sending.
        if (!(player instanceof class_3222 serverPlayer)) return;
        // Each tag containing a colon is split at the first colon only, so "owner:a:b" gives key
        // owner and value "a:b". Two tags with the same key make toMap throw
        // IllegalStateException.
        Map<String, String> tags = entity.method_5752().stream().filter(tag -> tag.contains(":")).map(tag -> tag.split(":", 2)).collect(Collectors.toMap(parts -> parts[0], parts -> parts[1]));

        // Long.parseLong throws on a non-numeric timestamp tag; a missing tag becomes 0, which the
        // next check treats as not a grave.
        long timestamp = tags.containsKey("timestamp") ? Long.parseLong(tags.get("timestamp")) : 0;
        String ownerUUID = tags.get("owner");
        String ownerName = tags.get("name");
        if (timestamp == 0 || ownerUUID == null) return;
        boolean isOwner = ownerUUID.equals(serverPlayer.method_5667().toString());
        String remainingTime = JustGraves.getRemainingTime(timestamp, FileUtils.GRAVE_PROTECTION_TIME);
        // Non-owners may loot only when the remaining-time lookup returns null.
        boolean canLoot = isOwner || remainingTime == null;

        if (canLoot) {
            // Inventory and XP are read before the row is deleted below, since the deletion
            // removes them from the database.
            String gearString = GraveDatabase.getInventory(ownerUUID, timestamp);
            int xp = GraveDatabase.getXP(ownerUUID, timestamp);

            PlayerGrave.givePlayerStoredLoot(serverPlayer, gearString);
            PlayerGrave.givePlayerStoredXP(serverPlayer, xp);
            PlayerGrave.playOpenSound(serverPlayer);
            GraveDatabase.removeByUUIDAndTimestamp(ownerUUID, timestamp);
            PlayerGrave.remove(serverPlayer, ownerUUID, timestamp);

            String messageKey = isOwner ? "grave-loot-own" : "grave-loot-other";
            String message = MessageUtils.formatMessage(messageKey, Map.of("name", ownerName));
            serverPlayer.method_7353(JustGraves.chatPrefix.method_27661().method_10852(class_2561.method_43470(message).method_27694(style -> style.method_27703(class_5251.method_27717(0xAAAAAA)).method_10978(false))), false);
        } else {
            String protectionMsg = MessageUtils.getMessage("grave-protection").replace("%name%", ownerName).replace("%time%", remainingTime);
            serverPlayer.method_7353(JustGraves.chatPrefix.method_27661().method_10852(class_2561.method_43470(protectionMsg).method_27694(style -> style.method_27703(class_5251.method_27717(0xFF5555)).method_10978(false))), false);
        }

        // Reached from both branches, this cancels the original method and returns field_5812 in
        // its place.
        cir.setReturnValue(class_1269.field_5812);
    }

    /**
     * Shows only the largest nonzero unit, rounded down: 3,725,000 ms left gives hours 1 and "1 "
     * plus the singular hour text; 125,000 ms gives "2 " plus the plural minute text; 999 ms gives
     * "0 " plus the plural second text. Returns null once timestamp + durationMs has passed.
     */
    private static String getRemainingTime(long timestamp, long durationMs) {
        long remaining = (timestamp + durationMs) - System.currentTimeMillis();
        if (remaining <= 0) return null;

        long hours = remaining / (1000 * 60 * 60);
        long minutes = (remaining / (1000 * 60)) % 60;
        long seconds = (remaining / 1000) % 60;

        if (hours >= 1) {
            return hours + " " + MessageUtils.getMessage(hours == 1 ? "time-hour-singular" : "time-hour-plural");
        } else if (minutes >= 1) {
            return minutes + " " + MessageUtils.getMessage(minutes == 1 ? "time-minute-singular" : "time-minute-plural");
        } else {
            return seconds + " " + MessageUtils.getMessage(seconds == 1 ? "time-second-singular" : "time-second-plural");
        }
    }
}
