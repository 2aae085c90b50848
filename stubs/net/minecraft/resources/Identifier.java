// Stand-in for Minecraft's namespaced identifier.
package net.minecraft.resources;

/**
 * No characters are checked here, whereas Minecraft's Identifier rejects invalid namespaces and
 * paths.
 */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
    public static Identifier parse(String text) { int i = text.indexOf(':'); return i < 0 ? withDefaultNamespace(text) : new Identifier(text.substring(0, i), text.substring(i + 1)); }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
}
