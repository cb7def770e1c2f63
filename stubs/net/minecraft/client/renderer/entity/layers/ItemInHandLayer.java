// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity.layers;

public class ItemInHandLayer<S, M> extends RenderLayer<S, M> {
    public ItemInHandLayer(M parent) { super(parent); }
}
