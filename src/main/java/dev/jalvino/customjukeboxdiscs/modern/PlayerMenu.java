/*
 * A container menu, with no slots added here, that ties one player's screen to one playback
 * device. The device is identified by a UUID, a block position and a portable flag. The server
 * builds it directly from those values, while the client rebuilds it from the opening packet. The
 * text fields and page are plain mutable state the menu carries. On the server, whether the menu
 * stays open is decided by ModernRuntime.canControl.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import dev.jalvino.customjukeboxdiscs.content.ModMenus;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** Server-authoritative controller for one player/device session. */
public final class PlayerMenu extends AbstractContainerMenu {
    public final UUID device;
    public final BlockPos pos;
    public final boolean portable;
    public String view = "", message = "", list = "", search = "", scope = "all";
    public int page;

    /** Creates the client menu mirror from the opening packet payload. */
    public PlayerMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        // Reads UUID, block position, then boolean, so whatever writes the opening packet must
        // write the same three values in this order.
        this(id, buf.readUUID(), buf.readBlockPos(), buf.readBoolean());
    }

    public PlayerMenu(int id, UUID device, BlockPos pos, boolean portable) {
        super(ModMenus.MUSIC_PLAYER.get(), id);
        this.device = device;
        this.pos = pos;
        this.portable = portable;
    }

    /**
     * The client side always answers true, so only the server's canControl check can close the
     * menu when control is lost.
     */
    @Override public boolean stillValid(Player player) { return player.level().isClientSide() || ModernRuntime.canControl(player, this); }
    /**
     * Shift-click moves nothing, and returning EMPTY ends the quick-move loop at once.
     */
    @Override public ItemStack quickMoveStack(Player player, int slot) { return ItemStack.EMPTY; }
}
