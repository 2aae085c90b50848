/*
 * Tests the analysis table, which turns a hot-water bucket plus one sheet of paper into a locked
 * filled map named after the water's source. The test first fills the bucket from a spring vein
 * next to the table. It then checks the report's name and lore, the paper it uses up, and its
 * drawn pixels. Three more requests are checked: a repeat for the same water, a mixed water, and
 * attempts with no paper and with an empty hand.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class AnalysisTableTest {
    /**
     * One started server and its overworld are shared by every test in the class. The coordinates
     * are kept apart from the other test classes' sites.
     */
    static final MinecraftServer SERVER = Servers.start();
    static final ServerLevel LEVEL = SERVER.overworld();
    static final BlockPos TABLE = new BlockPos(35000, 200, 35000);
    /**
     * A click on the top face at the table's centre; each analyse call reuses it.
     */
    static final BlockHitResult ON_TABLE = new BlockHitResult(Vec3.atCenterOf(TABLE), Direction.UP, TABLE, false);

    /**
     * Empties the inventory so that only this bucket and exactly one sheet of paper (slot 5) are
     * present. It uses the bucket on the table and returns the first filled map found in any slot,
     * or null if no map was issued.
     */
    static ItemStack analyse(ServerPlayer player, ItemStack bucket) {
        player.getInventory().clearContent();
        player.setItemInHand(InteractionHand.MAIN_HAND, bucket);
        player.getInventory().setItem(5, new ItemStack(Items.PAPER));
        player.gameMode.useItemOn(player, LEVEL, bucket, InteractionHand.MAIN_HAND, ON_TABLE);
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) if (player.getInventory().getItem(i).is(Items.FILLED_MAP)) return player.getInventory().getItem(i);
        return null;
    }

    /**
     * True when the red, green and blue channels sum below 384, an average under 128. For example
     * 0x7F7F7F sums to 381 and is dark, while 0x808080 sums to 384 and is not.
     */
    static boolean dark(int rgb) { return (rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255) < 384; }

    @Test
    void tableIssuesOneReportMapPerWaterAndNeedsPaper() {
        BlockPos vein = TABLE.offset(3, 0, 0);
        Servers.basin(LEVEL, TABLE, vein);
        LEVEL.setBlock(TABLE, IxtatorContent.ANALYZER.defaultBlockState(), Block.UPDATE_ALL);
        LEVEL.setBlock(vein, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = Servers.join(SERVER, GameType.SURVIVAL, vein);
        // Pitch 90 points the view straight down, so the bucket's use goes at the block below the
        // player, where the vein is expected.
        player.setXRot(90);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(IxtatorContent.BUCKET));
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        ItemStack bucket = player.getMainHandItem();
        WaterProfile spring = IxtatorBucket.contents(bucket);

        ItemStack report = analyse(player, bucket);
        assertEquals("温泉分析書 · 第1号源泉", report.get(DataComponents.CUSTOM_NAME).getString());
        assertEquals(spring.lines("第1号源泉"), report.get(DataComponents.LORE).lines().stream().map(Component::getString).toList());
        // Slot 5 held the single sheet, so a count of 0 shows the report consumed it.
        assertEquals(0, player.getInventory().getItem(5).getCount());
        MapItemSavedData map = MapItem.getSavedData(report, LEVEL);
        BufferedImage drawn = AnalysisReports.render(spring, "第1号源泉");
        int same = 0, darkPixels = 0;
        // The map's 128×128 colour bytes are masked with 255 to get an unsigned packed id, then
        // compared pixel by pixel, by darkness only, with the image that AnalysisReports renders
        // for the same water and label.
        for (int y = 0; y < 128; y++) for (int x = 0; x < 128; x++) {
            boolean shown = dark(MapColor.getColorFromPackedId(map.colors[x + y * 128] & 255));
            if (shown == dark(drawn.getRGB(x, y))) same++;
            if (shown) darkPixels++;
        }
        // Every pixel must agree, and the dark count must lie between 300 and half the map (8192),
        // so the map is neither blank nor mostly ink.
        assertTrue(map.locked && same == 128 * 128 && darkPixels > 300 && darkPixels < 128 * 64, same + " / " + darkPixels);

        // Analysing the same water again must give back the same map id rather than a new one.
        ItemStack again = analyse(player, bucket);
        assertEquals(report.get(DataComponents.MAP_ID), again.get(DataComponents.MAP_ID));
        assertEquals("温泉分析書 · 第1号源泉", again.get(DataComponents.CUSTOM_NAME).getString());

        // Mixing the spring with a second test water changes the label from a numbered source to a
        // numbered mixed source.
        WaterProfile mixed = WaterProfile.mix(List.of(spring, IxtatorContent.testWater(2, 50.0)));
        assertEquals("温泉分析書 · 第1号混合泉", analyse(player, IxtatorBucket.filled(mixed)).get(DataComponents.CUSTOM_NAME).getString());

        // With no paper in the inventory the table only sends a message. The bucket keeps its
        // water and no map appears anywhere.
        player.getInventory().clearContent();
        player.setItemInHand(InteractionHand.MAIN_HAND, bucket);
        player.gameMode.useItemOn(player, LEVEL, bucket, InteractionHand.MAIN_HAND, ON_TABLE);
        assertEquals("紙が1枚必要です。", Servers.messages(player).getLast());
        assertTrue(IxtatorBucket.contents(player.getMainHandItem()) != null);
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) assertTrue(!player.getInventory().getItem(i).is(Items.FILLED_MAP));

        player.getInventory().clearContent();
        // Clicking with an empty hand sends the usage hint instead.
        player.gameMode.useItemOn(player, LEVEL, ItemStack.EMPTY, InteractionHand.MAIN_HAND, ON_TABLE);
        assertEquals("温泉水入りバケツを持って右クリック。紙を1枚消費して分析書を発行します。", Servers.messages(player).getLast());
    }
}
