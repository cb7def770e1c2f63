// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean active = true, visible = true;
    private final int x, y, width;
    private int height;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * Kept only; Minecraft shows it on hover.
     */
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }

    public boolean isMouseOver(double mouseX, double mouseY) { return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }

    /**
     * The button number is ignored and no click sound plays, whereas Minecraft checks the button
     * and plays one.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {}

    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) { if (visible) graphics.text(font, label(), x, y, active ? 0xFFFFFFFF : 0xFFA0A0A0, false); }

    protected abstract String label();
}
