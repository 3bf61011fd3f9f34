// Stand-in for Fabric Loader's entrypoint calls: each fabric.mod.json's "main", and on a client its "client".
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class EntrypointRunner {
    private EntrypointRunner() {
    }

    public static void run() throws ReflectiveOperationException {
        for (JsonObject mod : StandInClassLoader.modJsons()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null) continue;
            call(entrypoints, "main", "onInitialize");
            // Unlike Fabric, main and client alternate per mod, not all mains first.
            if (StandInClassLoader.isClient()) call(entrypoints, "client", "onInitializeClient");
        }
    }

    /** By reflection, since the entrypoint interfaces are defined by the system class loader, not here. */
    private static void call(JsonObject entrypoints, String kind, String method) throws ReflectiveOperationException {
        if (!entrypoints.has(kind)) return;
        for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
            Class<?> entrypoint = Class.forName(name.getAsString(), true, ClassLoader.getSystemClassLoader());
            entrypoint.getMethod(method).invoke(entrypoint.getDeclaredConstructor().newInstance());
        }
    }
}
