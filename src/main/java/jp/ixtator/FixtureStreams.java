/*
 * Draws falling water particles from switched-on shower and tap fixtures around the client player.
 * initialize registers the jet particle provider and an end-of-tick handler. Every 10 ticks the
 * handler rescans a box around the player into a shared position list. On every tick it emits
 * streams from the cached positions that are still switched-on fixtures. Changing or leaving the
 * world clears the list and restarts the scan timer, so positions from one level are never drawn
 * in another.
 */
package jp.ixtator;

import java.util.ArrayList;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Client-side water streams for switched-on showers and taps near the player. */
public final class FixtureStreams {
    /**
     * Cache of fixture positions from the last scan, kept between ticks.
     */
    private static final ArrayList<BlockPos> fixtures = new ArrayList<>();
    /**
     * previous detects a level switch, and tick times the rescans.
     */
    private static ClientLevel previous; private static int tick;
    public static void initialize() {
        // Each jet uses the provider's first sprite. The velocity passed in is ignored, because
        // Jet sets its own fall speed.
        ParticleProviderRegistry.getInstance().register(IxtatorContent.WATER_JET, descriptor -> (SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz, RandomSource random) -> new Jet(level, x, y, z, descriptor.first()));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ClientLevel level = client.level;
            if (level == null || client.player == null) { fixtures.clear(); previous = null; return; }
            // tick is reset to 0 so the first tick in a new level scans straight away.
            if (previous != level) { fixtures.clear(); previous = level; tick = 0; }
            // Full rescans run on ticks 0, 10, 20 and so on, covering 21 × 11 × 21 blocks around
            // the player.
            if (tick++ % 10 == 0) {
                fixtures.clear();
                BlockPos origin = client.player.blockPosition();
                for (BlockPos scan : BlockPos.betweenClosed(origin.offset(-10, -5, -10), origin.offset(10, 5, 10))) {
                    BlockState state = level.getBlockState(scan);
                    Block block = state.getBlock();
                    // betweenClosed reuses one mutable position, so each hit is stored through
                    // immutable().
                    if (block instanceof BathFixture fixture && (fixture.kind == BathFixture.Kind.SHOWER || fixture.kind == BathFixture.Kind.TAP) && state.getValue(BathFixture.ON))
                        fixtures.add(scan.immutable());
                }
            }
            for (BlockPos scan : fixtures) {
                BlockState state = level.getBlockState(scan); Block block = state.getBlock();
                // Each cached block is checked again on every tick, so a fixture switched off or
                // broken between scans stops at once.
                if (block instanceof BathFixture fixture && state.getValue(BathFixture.ON)) emit(level, scan, state, fixture.kind);
            }
        });
    }

    /**
     * Each lane walks down from the outlet in steps of 0.13 and spawns one particle per step. A
     * lane therefore has at most 24 particles, and a shower at most 72 per tick.
     */
    private static void emit(ClientLevel level, BlockPos pos, BlockState state, BathFixture.Kind kind) {
        Direction facing = state.getValue(BathFixture.FACING); boolean shower = kind == BathFixture.Kind.SHOWER;
        // The outlet sits 1/16 block behind the block centre, against the facing direction, at
        // height 0.8125 for a shower and 0.1875 for a tap.
        double originX = pos.getX() + .5 - facing.getStepX() * .0625, originZ = pos.getZ() + .5 - facing.getStepZ() * .0625, y = pos.getY() + (shower ? .8125 : .1875);
        for (int lane = 0; lane < (shower ? 3 : 1); lane++) {
            // Shower lanes are 0.07 apart and laid across the facing direction: along X when
            // facing lies on the Z axis, and along Z when it lies on the X axis.
            double offset = shower ? (lane - 1) * .07 : 0, x = originX + (facing.getAxis() == Direction.Axis.Z ? offset : 0), z = originZ + (facing.getAxis() == Direction.Axis.X ? offset : 0);
            // Cascade down at most three blocks, stopping at the first collision shape or fluid.
            for (double probeY = y; probeY > y - 3; probeY -= .13) {
                BlockPos probe = BlockPos.containing(x, probeY, z); BlockState probeState = level.getBlockState(probe);
                // The fixture's own block is skipped so its shape does not stop the stream at the
                // outlet.
                if (!probe.equals(pos) && (!probeState.getCollisionShape(level, probe).isEmpty() || !level.getFluidState(probe).isEmpty())) break;
                level.addParticle(IxtatorContent.WATER_JET, x, probeY, z, 0, -.16, 0);
            }
        }
    }

    private static final class Jet extends SingleQuadParticle {
        Jet(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
            super(level, x, y, z, sprite);
            // Each jet lives 2 ticks and falls 0.16 per tick; friction 1 keeps that speed from
            // decaying.
            quadSize = .10f; alpha = .72f; lifetime = 2; yd = -.16; hasPhysics = true; friction = 1;
        }
        /**
         * The translucent layer lets the 0.72 alpha blend with what lies behind.
         */
        @Override protected SingleQuadParticle.Layer getLayer() { return SingleQuadParticle.Layer.TRANSLUCENT; }
    }
}
