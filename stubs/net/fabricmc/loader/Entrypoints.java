// Stand-in for Fabric Loader: reads every fabric.mod.json on the classpath and runs the entrypoints of one kind, once per JVM.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import java.util.function.*;

public final class Entrypoints {
    private static final Set<String> DONE = new HashSet<>();

    public static synchronized <T> void run(String key, Class<T> type, Consumer<T> call) {
        if (!DONE.add(key)) return;
        try {
            for (URL url : Collections.list(Entrypoints.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    var json = JsonParser.parseReader(reader).getAsJsonObject();
                    var entrypoints = json.getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has(key)) continue;
                    for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                        // Only class names with a no-argument constructor work here; Fabric's
                        // default adapter also accepts Class::member references.
                        String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                        call.accept(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                    }
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException ex) { throw new IllegalStateException("Cannot run " + key + " entrypoints", ex); }
    }
}
