// Stand-in for Minecraft's random source.
package net.minecraft.util;

import java.util.*;

/**
 * Lacks Minecraft's setSeed, fork and nextGaussian.
 */
public interface RandomSource {
    int nextInt(int bound);
    long nextLong();
    double nextDouble();
    float nextFloat();
    boolean nextBoolean();
    static RandomSource create() { return create(new Random().nextLong()); }
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int nextInt(int bound) { return r.nextInt(bound); }
            public long nextLong() { return r.nextLong(); }
            public double nextDouble() { return r.nextDouble(); }
            public float nextFloat() { return r.nextFloat(); }
            public boolean nextBoolean() { return r.nextBoolean(); }
        };
    }
}
