/*
 * Provides a bucket item that is either empty or carries a WaterProfile in custom data under
 * "ixtator_profile". On the server, use passes a block hit to interact. With an empty bucket,
 * interact samples a spring vein and leaves the block, or takes a source block of the mod's fluid
 * and removes it along with its IxtatorData record. With a filled bucket, it pours the profile
 * through Ponds.pour. Filled stacks are capped at one, and inventoryTick splits any larger stack
 * it finds. ordinaryWater sends vanilla water buckets emptied next to the mod's fluid through
 * Ponds.pour with the PLAIN profile.
 */
package jp.ixtator;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class IxtatorBucket extends Item {
    public IxtatorBucket(Properties properties) { super(properties); }

    /**
     * Returns null for an empty bucket. It reads the compound form that filled writes, or else a
     * string form passed to WaterProfile.parse. A missing or empty string gives null, and any
     * RuntimeException thrown while reading is also treated as empty instead of escaping to the
     * name, tooltip or use code.
     */
    public static WaterProfile contents(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return null;
        CompoundTag tag = data.copyTag();
        try {
            if (tag.get("ixtator_profile") instanceof CompoundTag profile) {
                return WaterProfile.fromTag(profile);
            }
            String text = tag.getStringOr("ixtator_profile", "");
            return text.isEmpty() ? null : WaterProfile.parse(text);
        } catch (RuntimeException exception) {
            return null;
        }
    }

    /**
     * Always writes the compound form and sets the stack limit to one, so each filled bucket is a
     * separate item.
     */
    public static ItemStack filled(WaterProfile profile) {
        ItemStack stack = new ItemStack(IxtatorContent.BUCKET);
        CompoundTag tag = new CompoundTag();
        tag.put("ixtator_profile", profile.toTag());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        stack.set(DataComponents.MAX_STACK_SIZE, 1);
        return stack;
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity owner, EquipmentSlot slot) {
        // Does nothing for empty buckets or stacks already limited to one. The count is set to 1
        // before copying, so every copy is a single bucket: a stack of 3 keeps 1 and hands out 2
        // copies.
        if (contents(stack) == null || stack.getMaxStackSize() == 1) return;
        int extras = stack.getCount() - 1;
        stack.setCount(1);
        stack.set(DataComponents.MAX_STACK_SIZE, 1);
        for (int index = 0; index < extras; index++) {
            ItemStack extra = stack.copy();
            if (owner instanceof Player player) {
                // Copies go into the player's inventory or are dropped when it is full; holders
                // that are not players spawn them at their own location.
                if (!player.getInventory().add(extra)) player.drop(extra, false, Prediction.SERVER_ONLY);
            } else {
                owner.spawnAtLocation(level, extra);
            }
        }
    }

    @Override
    public Component getName(ItemStack stack) {
        // The displayed name depends only on whether contents can be read.
        return Component.literal(contents(stack) == null ? "ホーロー温泉バケツ" : "温泉水入りホーローバケツ");
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> add, TooltipFlag flag) {
        WaterProfile profile = contents(stack);
        // Filled buckets show the temperature to one decimal; Locale.ROOT keeps the decimal point
        // a dot in every locale.
        add.accept(Component.literal(profile == null ? "源泉脈・温泉水を右クリックして汲む"
                : String.format(Locale.ROOT, "温度：%.1f℃", profile.temperature())));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        WaterProfile contents = contents(stack);
        // An empty bucket's ray stops only at source fluid it can take, while a filled bucket's
        // ray also stops at flowing fluid, which placementTarget may then pour into.
        BlockHitResult hit = getPlayerPOVHitResult(level, player,
                contents == null ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.ANY);
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResult.PASS;
        // The client reports success without touching the world; the server does the work.
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        return interact(server, player, hand, hit, contents);
    }

    public static InteractionResult interact(ServerLevel level, Player player, InteractionHand hand, BlockHitResult hit, WaterProfile contents) {
        BlockPos clicked = hit.getBlockPos();
        if (!level.mayInteract(player, clicked)) return InteractionResult.FAIL;
        if (contents == null) {
            WaterProfile picked = null;
            // A vein is only sampled and stays in place, while a source block of the mod's fluid
            // is replaced with air and its stored record removed.
            if (level.getBlockState(clicked).is(IxtatorMod.SPRING_VEIN)) {
                picked = Springs.sample(level, clicked);
            } else if (Ponds.ixtator(level.getFluidState(clicked)) && level.getFluidState(clicked).isSource()) {
                picked = Ponds.at(level, clicked);
                // A source block with no recorded profile fails and is left untouched.
                if (picked == null) return InteractionResult.FAIL;
                level.setBlock(clicked, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                IxtatorData.get(level).remove(level, clicked);
            }
            // Any other block passes, leaving the click to other handlers.
            if (picked == null) return InteractionResult.PASS;
            ItemStack filled = filled(picked);
            ItemStack held = player.getItemInHand(hand);
            // The new filled bucket goes into the hand if the held stack is now empty, otherwise
            // into the inventory, or onto the ground when the inventory is full.
            held.shrink(1);
            if (held.isEmpty()) player.setItemInHand(hand, filled);
            else if (!player.getInventory().add(filled)) player.drop(filled, false, Prediction.SERVER_ONLY);
            player.sendOverlayMessage(Component.literal("温泉水を汲みました。分析台で調べられます。"));
        } else {
            BlockPos placed = placementTarget(level, hit);
            // A protected target or a refused pour shows a message and fails, and the bucket keeps
            // its contents.
            if (!level.mayInteract(player, placed) || !Ponds.pour(level, placed, contents)) {
                player.sendOverlayMessage(Component.literal("空いているマスへ注いでください。接続範囲が4096マスを超える湯は混ぜられません。"));
                return InteractionResult.FAIL;
            }
            // In creative mode the filled bucket is kept; otherwise it becomes an empty bucket.
            if (!player.getAbilities().instabuild) player.setItemInHand(hand, new ItemStack(IxtatorContent.BUCKET));
            // Reports the temperature read back from the placed position after pouring, not the
            // bucket's own profile.
            WaterProfile result = Ponds.at(level, placed);
            player.sendOverlayMessage(Component.literal(String.format(Locale.ROOT,
                    "湯温 %.1f℃", result.temperature())));
        }
        return InteractionResult.SUCCESS.heldItemTransformedTo(player.getItemInHand(hand));
    }

    /**
     * Chooses the position to pour into. A clicked decorative floor slab is used as is. Flowing
     * water or flowing mod fluid is also used as is, and so is a dry replaceable block. Anything
     * else, including source fluid, gives the neighbour on the clicked face; clicking the top of a
     * source block gives the block above it.
     */
    static BlockPos placementTarget(Level level, BlockHitResult hit) {
        BlockPos clicked = hit.getBlockPos();
        if (level.getBlockState(clicked).getBlock() instanceof DecorativeFloorSlab) return clicked;
        FluidState clickedFluid = level.getFluidState(clicked);
        boolean wet = Ponds.ixtator(clickedFluid) || level.getBlockState(clicked).is(Blocks.WATER);
        if (wet && !clickedFluid.isSource()) return clicked;
        return level.getBlockState(clicked).canBeReplaced() && !wet ? clicked : clicked.relative(hit.getDirection());
    }

    /**
     * Takes over a vanilla water bucket only when the target or one of its six neighbours holds
     * the mod's fluid; otherwise it passes, so vanilla placement runs.
     */
    public static InteractionResult ordinaryWater(Player player, Level level, InteractionHand hand) {
        if (!player.getItemInHand(hand).is(Items.WATER_BUCKET)) return InteractionResult.PASS;
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResult.PASS;
        if (level.getBlockState(hit.getBlockPos()).getBlock() instanceof DecorativeFloorSlab) return InteractionResult.PASS;
        BlockPos target = placementTarget(level, hit);
        boolean nearIxtator = Ponds.ixtator(level.getFluidState(target));
        for (Direction direction : Direction.values()) {
            if (Ponds.ixtator(level.getFluidState(target.relative(direction)))) nearIxtator = true;
        }
        if (!nearIxtator) return InteractionResult.PASS;
        if (level instanceof ServerLevel server) {
            // Only the server pours; the client returns success without changing the world.
            if (!server.mayInteract(player, target) || !Ponds.pour(server, target, WaterProfile.PLAIN)) return InteractionResult.FAIL;
            if (!player.getAbilities().instabuild) player.setItemInHand(hand, new ItemStack(Items.BUCKET));
        }
        return InteractionResult.SUCCESS;
    }
}
