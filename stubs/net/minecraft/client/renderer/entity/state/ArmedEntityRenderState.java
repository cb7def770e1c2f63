// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState {
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public int outlineColor;
    public ItemStack mainHandItem = ItemStack.EMPTY;

    public ItemStack getMainHandItemStack() { return mainHandItem; }
}
