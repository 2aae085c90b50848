/*
 * Builds worlds and players for the tests: a temporary world folder, a server started on it and
 * ticked by hand, command output capture, a joined player, and stone basins to pour water into.
 */
package jp.ixtator;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Test helper: servers started through the stand-in start, joined players and built basins. */
final class Servers {
    /**
     * The IOException is rethrown unchecked so this can run in static field initializers, such as
     * those of RulesTest.
     */
    static Path folder() {
        try { return Files.createTempDirectory("ixtator-world"); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    static MinecraftServer start(Path world) { return Main.start(world, MinecraftServer.DEFAULT_SEED, Commands.CommandSelection.DEDICATED); }

    static MinecraftServer start() { return start(folder()); }

    /**
     * Runs the ticks one after another on the calling thread. At 20 ticks a second, 15 * 20 is
     * fifteen seconds.
     */
    static void tick(MinecraftServer server, int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(); }

    static List<String> command(MinecraftServer server, String command) {
        List<String> out = new ArrayList<>();
        // Each message sent to the command source is added to the list as plain text, in the order
        // it arrives.
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(c -> out.add(c.getString())), command);
        return out;
    }

    static ServerPlayer join(MinecraftServer server, GameType mode, BlockPos at) {
        ServerLevel level = server.overworld();
        // A random UUID keeps each joined player distinct, even though every one is named Tester.
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Tester");
        ServerPlayer player = new ServerPlayer(server, level, profile, ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(new Connection(PacketFlow.SERVERBOUND), player, CommonListenerCookie.createInitial(profile, false));
        player.gameMode.changeGameModeForPlayer(mode);
        // Centres the player on the block, with feet at its y.
        player.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        return player;
    }

    static List<String> messages(ServerPlayer player) {
        return player.connection.connection.received().stream().map(m -> m.text().getString()).toList();
    }

    /** An open stone basin: floor below the interior, walls around it, air inside and above. */
    static void basin(ServerLevel level, BlockPos from, BlockPos to) {
        // For from = to = (37000, 200, 37000), stone fills x and z 36999..37001 and y 199..202.
        // The air step then carves y 200..202 at the centre, leaving a one-block well with a stone
        // floor at 199. The stone must be placed first, or it would overwrite the air.
        fill(level, from.offset(-1, -1, -1), to.offset(1, 2, 1), Blocks.STONE.defaultBlockState());
        fill(level, from, to.offset(0, 2, 0), Blocks.AIR.defaultBlockState());
    }

    static void fill(ServerLevel level, BlockPos from, BlockPos to, BlockState state) {
        // UPDATE_ALL notifies neighbours and sends each change to clients, one block at a time.
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) level.setBlock(pos, state, Block.UPDATE_ALL);
    }
}
