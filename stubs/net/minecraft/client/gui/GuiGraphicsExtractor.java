// Stand-in for Minecraft: records what a screen draws, as lines of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final List<String> drawn = new ArrayList<>();

    public List<String> drawn() { return drawn; }
    public void fill(int x1, int y1, int x2, int y2, int color) { drawn.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color)); }
    /**
     * Colour and shadow are not recorded, unlike fill's colour.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) { drawn.add(String.format("text %d,%d %s", x, y, text)); }
    public void setTooltipForNextFrame(Font font, Component text, int x, int y) { drawn.add(String.format("tooltip %d,%d %s", x, y, text.getString())); }
}
