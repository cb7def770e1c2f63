// Stand-in for Minecraft: a click goes to the active, visible widget under the mouse.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; font = minecraft.font; this.width = width; this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { children.add(widget); return widget; }
    protected void clearWidgets() { children.clear(); focused = null; }
    protected void setInitialFocus(AbstractWidget widget) { focused = widget; }
    public List<AbstractWidget> children() { return List.copyOf(children); }

    /**
     * Unlike Minecraft, a click here does not move focus to the widget that took it.
     */
    public boolean mouseClicked(double x, double y, int button) {
        for (AbstractWidget widget : children()) if (widget.mouseClicked(x, y, button)) return true;
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        for (AbstractWidget widget : children) widget.extractRenderState(graphics, font);
    }

    public void removed() {}
}
