// Stand-in for Mixin's @Mixin: names the classes a mixin is merged into.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value();
}
