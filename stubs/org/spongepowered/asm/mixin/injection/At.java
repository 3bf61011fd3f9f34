// Stand-in for Mixin's @At; the stand-in loader knows only "HEAD".
package org.spongepowered.asm.mixin.injection;

public @interface At {
    /**
     * Mixin's At also has target, ordinal and shift.
     */
    String value();
}
