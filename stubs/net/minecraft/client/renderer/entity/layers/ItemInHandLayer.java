// Stand-in for Minecraft: the layer that draws held items.
package net.minecraft.client.renderer.entity.layers;

public class ItemInHandLayer<S, M> extends RenderLayer<S, M> {
    public ItemInHandLayer(M parent) { super(parent); }
}
