// Stand-in for Minecraft's client texture atlas sprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.*;

public record TextureAtlasSprite(Identifier contents) {}
