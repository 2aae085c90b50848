// Stand-in for Minecraft's block placement context: replaces a replaceable clicked block, else the block beside the face.
package net.minecraft.world.item.context;

import net.minecraft.core.*;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        relativePos = getHitResult().getBlockPos().relative(getHitResult().getDirection());
        replaceClicked = getLevel().getBlockState(getHitResult().getBlockPos()).canBeReplaced(this);
    }

    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }
    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this); }
    public boolean replacingClickedOnBlock() { return replaceClicked; }
}
