// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {
    public int id;
}
