// Stand-in for Minecraft's fluid state.
package net.minecraft.world.level.material;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
    public Fluid getType() { return owner; }
    public boolean isSource() { return owner.isSource(this); }
    public boolean isEmpty() { return owner.isEmpty(); }
    public int getAmount() { return owner.getAmount(this); }
    public boolean is(TagKey<Fluid> tag) { return owner.is(tag); }
    public boolean is(Fluid fluid) { return owner == fluid; }
    public float getOwnHeight() { return owner.getOwnHeight(this); }
    public float getHeight(BlockGetter level, BlockPos pos) {
        return owner.isSame(level.getFluidState(pos.above()).getType()) ? 1.0F : getOwnHeight();
    }
    public BlockState createLegacyBlock() { return owner.createLegacyBlock(this); }
    public void tick(ServerLevel level, BlockPos pos, BlockState blockState) { owner.tick(level, pos, blockState, this); }
}
