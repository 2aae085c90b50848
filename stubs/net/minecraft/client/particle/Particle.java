// Stand-in for Minecraft's client particle: position, motion, age and simple block collision.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x, y, z, xo, yo, zo, xd, yd, zd;
    protected int age, lifetime = 20;
    protected boolean hasPhysics = true, removed;
    protected float friction = 0.98F, gravity;

    protected Particle(ClientLevel level, double x, double y, double z) { this.level = level; setPos(x, y, z); xo = x; yo = y; zo = z; }

    public void tick() {
        xo = x; yo = y; zo = z;
        if (++age >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
    }
    /** Moves unless physics is on and the block at the target has a collision shape; then it stops. */
    public void move(double dx, double dy, double dz) {
        BlockPos target = BlockPos.containing(x + dx, y + dy, z + dz);
        if (hasPhysics && !level.getBlockState(target).getCollisionShape(level, target).isEmpty()) { xd = yd = zd = 0; return; }
        setPos(x + dx, y + dy, z + dz);
    }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
}
