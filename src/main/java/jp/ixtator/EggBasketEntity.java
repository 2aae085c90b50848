/*
 * Holds up to 16 eggs in a block entity and cooks them into onsen eggs while hot ixtator water
 * sits beside the basket. The eggs field is the total, and blueEggs and brownEggs track the
 * coloured part of it, so uncooked eggs come back as their own kinds. Each advance call adds one
 * tick of heat, but only while hot finds water of 60 or more next to the basket. After COOK_TICKS
 * of heat, the cooked stack pops out above the block. Adding eggs restarts the heat count, and a
 * cooked basket accepts no more eggs until it is emptied.
 */
package jp.ixtator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class EggBasketEntity extends BlockEntity {
    /**
     * 5 minutes × 60 seconds × 20 ticks = 6000 advance calls of heat.
     */
    public static final int COOK_TICKS = 5 * 60 * 20;
    /**
     * Package-private so the checks class can read them directly; after a load, blueEggs plus
     * brownEggs never exceed eggs.
     */
    int eggs = 0; int heatTicks = 0; boolean cooked = false; int blueEggs = 0; int brownEggs = 0;

    public static boolean isEgg(ItemStack stack) { return stack.is(Items.EGG) || stack.is(Items.BLUE_EGG) || stack.is(Items.BROWN_EGG); }
    /**
     * Inserts as many eggs as fit and returns that count; the stack itself is not shrunk, so the
     * caller must remove the returned number. Plain eggs are the remainder eggs - blueEggs -
     * brownEggs and need no counter of their own.
     */
    public int add(ItemStack stack) {
        if (!isEgg(stack)) return 0;
        int inserted = add(stack.getCount());
        if (stack.is(Items.BLUE_EGG)) blueEggs += inserted;
        else if (stack.is(Items.BROWN_EGG)) brownEggs += inserted;
        return inserted;
    }
    public List<ItemStack> takeAll() {
        // A cooked basket returns one cooked stack, because colours are not kept once the eggs are
        // cooked.
        if (cooked) return List.of(take());
        ArrayList<ItemStack> stacks = new ArrayList<>();
        if (eggs - blueEggs - brownEggs > 0) stacks.add(new ItemStack(Items.EGG, eggs - blueEggs - brownEggs));
        if (blueEggs > 0) stacks.add(new ItemStack(Items.BLUE_EGG, blueEggs));
        if (brownEggs > 0) stacks.add(new ItemStack(Items.BROWN_EGG, brownEggs));
        // Everything resets, leaving the basket empty and uncooked.
        heatTicks = blueEggs = brownEggs = eggs = 0; cooked = false; setChanged(); return stacks;
    }
    public EggBasketEntity(BlockPos pos, BlockState state) { super(BathContent.BASKET_ENTITY, pos, state); }

    public int add(int amount) {
        if (cooked) return 0;
        // Caps the total at 16: with 10 eggs inside, adding 16 inserts 6 and returns 6.
        int added = Math.min(amount, 16 - eggs);
        // New eggs restart heating from zero, so a batch cooks for the full time after the last
        // insert.
        if (added > 0) { eggs += added; heatTicks = 0; setChanged(); }
        return added;
    }

    /**
     * Removes all eggs as one stack, either cooked or plain Items.EGG, and zeroes the colour
     * counts with them. Returns EMPTY when the basket is empty.
     */
    public ItemStack take() {
        if (eggs == 0) return ItemStack.EMPTY;
        ItemStack result = new ItemStack(cooked ? BathContent.EGG : Items.EGG, eggs);
        blueEggs = brownEggs = eggs = heatTicks = 0; cooked = false; setChanged();
        return result;
    }

    /**
     * Works only on the server. It checks all six neighbours for ixtator fluid whose pond profile
     * at that position reports 60 or more; a neighbour with no profile does not count.
     */
    public boolean hot() {
        if (!(level instanceof ServerLevel server)) return false;
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = worldPosition.relative(direction);
            if (Ponds.ixtator(server.getFluidState(neighbor))) {
                var profile = Ponds.at(server, neighbor);
                if (profile != null && profile.temperature() >= 60) return true;
            }
        }
        return false;
    }

    /**
     * Below 6000 ticks, the basket gains a tick only when hot is true, and reaching 6000 marks the
     * eggs cooked and ejects them. Between those points, saving is flagged only every 20 ticks.
     * The else branch covers a basket that is already cooked or was loaded with full heat, and
     * ejects it at once.
     */
    public void advance() {
        if (eggs == 0) return;
        if (!cooked && heatTicks < COOK_TICKS) {
            if (!hot()) return;
            if (++heatTicks >= COOK_TICKS) { cooked = true; eject(); }
            else if (heatTicks % 20 == 0) setChanged();
        } else { cooked = true; eject(); }
    }

    /**
     * Nothing is ejected off the server. Take empties the basket before the drop, so a later
     * advance finds no eggs and spawns nothing again.
     */
    private void eject() {
        if (!(level instanceof ServerLevel server)) return;
        ItemStack result = take();
        if (!result.isEmpty()) Block.popResource(server, worldPosition.above(), result);
    }

    public String status() {
        // heatTicks / 20 shows the seconds of heat against the 300-second target.
        return eggs == 0 ? "卵かご：空。卵を持って右クリック（最大16個）"
                : cooked ? "温泉卵ができました。完成した卵は自動で飛び出します"
                : "卵 " + eggs + "個／加熱 " + (heatTicks / 20) + "秒／300秒。60℃以上の温泉水を隣に置いてください。";
    }

    @Override protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output); output.putInt("eggs", eggs); output.putInt("heatTicks", heatTicks); output.putBoolean("cooked", cooked);
        output.putInt("blueEggs", blueEggs); output.putInt("brownEggs", brownEggs);
    }
    @Override protected void loadAdditional(ValueInput input) {
        // Clamping keeps loaded data within capacity and cook time. brownEggs is bounded by what
        // blueEggs leaves, which keeps the plain remainder non-negative.
        super.loadAdditional(input); eggs = Math.clamp(input.getIntOr("eggs", 0), 0, 16); heatTicks = Math.clamp(input.getIntOr("heatTicks", 0), 0, COOK_TICKS); cooked = input.getBooleanOr("cooked", false);
        blueEggs = Math.clamp(input.getIntOr("blueEggs", 0), 0, eggs); brownEggs = Math.clamp(input.getIntOr("brownEggs", 0), 0, eggs - blueEggs);
    }

    @Override public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Drops all contents, split by kind, at the basket before it is removed.
        if (level instanceof ServerLevel server && eggs > 0) for (ItemStack stack : takeAll()) Block.popResource(server, worldPosition, stack);
        super.preRemoveSideEffects(pos, state);
    }
}
