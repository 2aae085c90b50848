/*
 * Tests the egg basket, which cooks eggs while it sits beside hot water. Two baskets stand next to
 * water at 60.0 and 59.9 degrees. After the basket's full cook time, only the hotter one drops
 * cooked eggs. The test also checks the progress message, taking raw eggs back out by sneaking,
 * and what a broken basket drops.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class EggBasketTest {
    static final MinecraftServer SERVER = Servers.start();
    static final ServerLevel LEVEL = SERVER.overworld();

    /**
     * Builds a two-cell basin with the basket at pos and test water of the given temperature in
     * the cell east of it.
     */
    static BlockPos basket(BlockPos pos, double temperature) {
        Servers.basin(LEVEL, pos, pos.east());
        LEVEL.setBlock(pos, BathContent.BASKET.defaultBlockState(), Block.UPDATE_ALL);
        Ponds.pour(LEVEL, pos.east(), IxtatorContent.testWater(0, temperature));
        return pos;
    }

    static void use(ServerPlayer player, BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.gameMode.useItemOn(player, LEVEL, held, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /**
     * Sums the counts of dropped item entities of that item within 3 blocks of pos.
     */
    static int items(BlockPos pos, Item item) {
        return LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3)).stream().filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }

    @Test
    void eggsBesideSixtyDegreeWaterCookInFiveMinutesOfServerTicks() {
        // The two temperatures put 60.0 on one side and 59.9 on the other of the hot basket's
        // cooking threshold.
        BlockPos hot = basket(new BlockPos(33000, 200, 33000), 60.0), cool = basket(hot.offset(0, 0, 5), 59.9);
        ServerPlayer player = Servers.join(SERVER, GameType.SURVIVAL, hot.offset(0, 0, -2));
        use(player, hot, new ItemStack(Items.EGG, 5));
        use(player, cool, new ItemStack(Items.EGG, 5));
        assertTrue(player.getMainHandItem().isEmpty());
        // 200 ticks is 10 seconds, which the status message must show as 10 of 300 seconds for 5
        // eggs. Ticking COOK_TICKS - 200 more then completes exactly COOK_TICKS.
        Servers.tick(SERVER, 200);
        use(player, hot, ItemStack.EMPTY);
        assertTrue(Servers.messages(player).getLast().startsWith("卵 5個／加熱 10秒／300秒"), Servers.messages(player).getLast());
        Servers.tick(SERVER, EggBasketEntity.COOK_TICKS - 200);
        assertEquals(5, items(hot, BathContent.EGG));
        assertEquals(0, items(cool, BathContent.EGG));

        // Sneak-using the uncooked basket gives its 5 raw eggs back into the first inventory slot.
        player.setShiftKeyDown(true);
        use(player, cool, ItemStack.EMPTY);
        assertEquals(Items.EGG, player.getInventory().getItem(0).getItem());
        assertEquals(5, player.getInventory().getItem(0).getCount());

        player.setShiftKeyDown(false);
        use(player, cool, new ItemStack(Items.BLUE_EGG, 3));
        // Breaking a basket drops the eggs it holds along with the basket item.
        LEVEL.destroyBlock(cool, true);
        assertEquals(3, items(cool, Items.BLUE_EGG));
        assertEquals(1, items(cool, BathContent.BASKET.asItem()));
    }
}
