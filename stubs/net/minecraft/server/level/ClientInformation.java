// Stand-in for Minecraft's client settings.
package net.minecraft.server.level;

public record ClientInformation(String language, int viewDistance) {
    public static ClientInformation createDefault() { return new ClientInformation("ja_jp", 8); }
}
