/*
 * A client-only mixin that injects a callback at the very start of method_1514 in class_310; the
 * callback currently has no effect.
 */
package de.fenvevia.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The client environment annotation keeps this mixin to the client side, so it is never applied on
 * a dedicated server.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class ExampleClientMixin {

    @Inject(method = "method_1514()V", at = @At("HEAD"))
    private void init(CallbackInfo info) {
        // Injected at the start of method_1514; intentionally does nothing
    }
}
