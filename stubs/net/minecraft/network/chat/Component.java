// Stand-in for Minecraft: a text component; translatable text shows its key, as there are no language files.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent translatable(String key) { return new MutableComponent(key); }
}
