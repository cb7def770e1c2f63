// Stand-in for Minecraft: what is drawn of a player.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {
    public int id;
}
