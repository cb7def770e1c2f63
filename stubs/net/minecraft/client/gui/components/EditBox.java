// Stand-in for Minecraft: drawn as {value}, or {hint} while empty.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    /**
     * Does not cut a longer current value, unlike Minecraft's setMaxLength.
     */
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setValue(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }
    public String getValue() { return value; }

    @Override protected String label() { return "{" + (value.isEmpty() && hint != null ? hint.getString() : value) + "}"; }
}
