// Stand-in for Minecraft's client sprite material.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.*;

public record Material(Identifier texture, boolean forceTranslucent) {}
