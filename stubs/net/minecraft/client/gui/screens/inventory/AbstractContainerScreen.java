// Stand-in for Minecraft.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth, imageHeight, leftPos, topPos;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu; this.imageWidth = imageWidth; this.imageHeight = imageHeight;
    }

    @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }

    /**
     * Unlike Minecraft's container screen, slots, their items and the hovered tooltip are not
     * drawn here.
     */
    @Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        extractBackground(graphics, mouseX, mouseY, partial);
        super.extractRenderState(graphics, mouseX, mouseY, partial);
        extractLabels(graphics, mouseX, mouseY);
    }

    protected abstract void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial);
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {}
}
