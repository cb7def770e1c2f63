// Stand-in for Minecraft.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) { this.text = text; }

    /** Text is not drawn in colour here. */
    public MutableComponent withStyle(ChatFormatting style) { return this; }
    @Override public String getString() { return text; }
}
