// Stand-in for Minecraft's player: inventory, abilities, food and messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final GameProfile profile;

    protected Player(Level level, GameProfile profile) { super(level); this.profile = profile; this.uuid = profile.getId(); }

    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public boolean isCreative() { return abilities.instabuild; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /**
     * Fixed at 4.5 in every game mode, while Minecraft reads an attribute.
     */
    public double blockInteractionRange() { return 4.5; }
    @Override public float getEyeHeight() { return isShiftKeyDown() ? 1.27F : 1.62F; }
    /**
     * Only the build ability counts here, while Minecraft also allows items whose can-place-on
     * rule matches the block.
     */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return abilities.mayBuild; }
    @Override public boolean isInvulnerableTo(ServerLevel level, DamageSource source) { return abilities.invulnerable; }

    @Override public ItemStack getItemInHand(InteractionHand hand) { return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.OFFHAND); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) { inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.OFFHAND, stack); }

    /**
     * No throw motion or pickup delay is set and randomly is ignored, unlike Minecraft.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly, Prediction prediction) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, getX(), getEyePosition().y - 0.3, getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public void sendSystemMessage(Component message) {}
    public void sendOverlayMessage(Component message) {}

    @Override public void tick() { super.tick(); inventory.tick(); }
}
