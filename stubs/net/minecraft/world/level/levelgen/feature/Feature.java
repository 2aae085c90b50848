// Stand-in for Minecraft's world-generation feature type.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;

public interface Feature {
    MapCodec<? extends Feature> codec();
    /**
     * Minecraft's place takes a single FeaturePlaceContext instead.
     */
    boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin);
}
