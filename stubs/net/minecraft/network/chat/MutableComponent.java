// Stand-in for Minecraft: a text component that takes a style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting style;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent withStyle(ChatFormatting style) { this.style = style; return this; }
    public ChatFormatting getStyle() { return style; }
    @Override public String getString() { return text; }
    @Override public String toString() { return text; }
}
