// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity.layers;

public abstract class RenderLayer<S, M> {
    private final M parent;

    protected RenderLayer(M parent) { this.parent = parent; }

    public M getParentModel() { return parent; }
}
