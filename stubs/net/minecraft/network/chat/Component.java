// Stand-in for Minecraft: translatable text shows its key.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent translatable(String key) { return new MutableComponent(key); }
}
