// Stand-in for the host's data pack loading: JSON files under data/<namespace>/ on the classpath.
package net.minecraft.server;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;

public final class DataResources {
    public static JsonElement read(String namespace, String path) {
        String name = "data/" + namespace + "/" + path;
        try (InputStream in = DataResources.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("Missing data file " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) { throw new IllegalStateException("Cannot read " + name, e); }
    }

    /** Every JSON file in data/<namespace>/<dir>/ of every namespace on the classpath, by id. */
    public static Map<Identifier, JsonElement> list(String dir) {
        Map<Identifier, JsonElement> found = new TreeMap<>(Comparator.comparing(Identifier::toString));
        try {
            for (URL url : Collections.list(DataResources.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) { try (FileSystem fs = FileSystems.newFileSystem(uri, Map.of())) { scan(fs.getPath("/data"), dir, found); } }
                else scan(Path.of(uri), dir, found);
            }
        } catch (Exception e) { throw new IllegalStateException("Cannot list data/*/" + dir, e); }
        return found;
    }

    private static void scan(Path data, String dir, Map<Identifier, JsonElement> found) throws IOException {
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : namespaces.toList()) {
                Path root = ns.resolve(dir);
                if (!Files.isDirectory(root)) continue;
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                        String rel = root.relativize(f).toString().replace('\\', '/');
                        found.put(Identifier.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""), rel.substring(0, rel.length() - 5)),
                                JsonParser.parseString(Files.readString(f)));
                    }
                }
            }
        }
    }
}
