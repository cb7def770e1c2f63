// Stand-in for Minecraft.
package net.minecraft.network;

import io.netty.buffer.Unpooled;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() { super(Unpooled.buffer()); }
}
