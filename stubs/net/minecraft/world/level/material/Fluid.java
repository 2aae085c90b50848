// Stand-in for Minecraft's fluid type.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> stateDefinition;
    private FluidState defaultState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        createFluidStateDefinition(builder);
        stateDefinition = builder.create(FluidState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {}
    protected final void registerDefaultState(FluidState state) { defaultState = state; }
    public final FluidState defaultFluidState() { return defaultState; }
    public StateDefinition<Fluid, FluidState> getStateDefinition() { return stateDefinition; }

    public abstract Item getBucket();
    public abstract boolean isSource(FluidState state);
    public abstract int getAmount(FluidState state);
    public abstract BlockState createLegacyBlock(FluidState state);
    public boolean isSame(Fluid fluid) { return fluid == this; }
    public boolean isEmpty() { return false; }
    public boolean is(TagKey<Fluid> tag) { return tag.contains(this); }
    /**
     * A fixed five ticks here; in Minecraft each fluid sets its own delay.
     */
    public int getTickDelay(ServerLevel level) { return 5; }
    public void tick(ServerLevel level, BlockPos pos, BlockState blockState, FluidState state) {}
    /**
     * Every fluid gets amount / 9 here; Minecraft leaves height to each fluid.
     */
    public float getOwnHeight(FluidState state) { return state.getAmount() / 9.0F; }
    @Override public String toString() { return "Fluid{" + net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(this) + "}"; }
}
