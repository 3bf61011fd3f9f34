/*
 * Client-side entry point whose setup hook is empty, so the client adds no behaviour of its own.
 */
package de.fenvevia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class JustGravesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {}
}
