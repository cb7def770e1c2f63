// Stand-in for Minecraft.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> {
    public final ModelPart rightArm = new ModelPart(-5, 2, 0);
    public final ModelPart leftArm = new ModelPart(5, 2, 0);
}
