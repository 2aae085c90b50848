// Stand-in for Minecraft's client particle drawn as one textured quad.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.texture.*;

public abstract class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1F, alpha = 1.0F;
    protected TextureAtlasSprite sprite;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) { super(level, x, y, z); this.sprite = sprite; }

    protected abstract Layer getLayer();
    public enum Layer { OPAQUE, TRANSLUCENT }
}
