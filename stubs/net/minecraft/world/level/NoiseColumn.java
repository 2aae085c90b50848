// Stand-in for Minecraft's generated column of blocks.
package net.minecraft.world.level;

import java.util.function.*;
import net.minecraft.world.level.block.state.*;

public final class NoiseColumn {
    private final IntFunction<BlockState> column;
    public NoiseColumn(IntFunction<BlockState> column) { this.column = column; }
    public BlockState getBlock(int y) { return column.apply(y); }
}
