package dev.jalvino.customjukeboxdiscs.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.jalvino.customjukeboxdiscs.modern.ShoulderAnimation;
import dev.jalvino.customjukeboxdiscs.modern.ShoulderCarry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

/** The shoulder-carry pose that the two client mixins apply, eased per entity by real time. */
public final class ShoulderVisuals {
    /**
     * Keyed by entity id, so each entity eases on its own.
     */
    private static final Map<Integer, ShoulderAnimation> ANIMATIONS = new HashMap<>();

    /** How far that entity's arm is raised, 0 to 1, easing towards whether the held stack is carried. */
    public static float amount(int entity, ItemStack stack) {
        // System.nanoTime divided by 1e9 gives seconds, so easing follows real time rather than
        // frames or ticks.
        return ANIMATIONS.computeIfAbsent(entity, ignored -> new ShoulderAnimation()).sample(ShoulderCarry.marked(stack), System.nanoTime() / 1e9);
    }

    /** Turns the arm from vanilla's pose towards raised, bent back with the hand at the shoulder. */
    public static void pose(HumanoidModel<?> model, HumanoidArm arm, float progress) {
        ModelPart part = arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
        // side mirrors the yaw and roll for the left arm.
        float side = arm == HumanoidArm.RIGHT ? 1 : -1;
        // progress 0 keeps vanilla's angles and 1 gives the raised pose; 0.5 lands halfway between
        // them.
        part.xRot = Mth.lerp(progress, part.xRot, -2.6F);
        part.yRot = Mth.lerp(progress, part.yRot, side * 0.35F);
        part.zRot = Mth.lerp(progress, part.zRot, side * 0.2F);
    }

    /** Moves the item from the model's origin up to that arm's shoulder, turned to sit on it. */
    public static void transform(PoseStack pose, HumanoidModel<?> model, HumanoidArm arm, float progress) {
        ModelPart part = arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
        float side = arm == HumanoidArm.RIGHT ? 1 : -1;
        // Model parts are measured in pixels, 16 to a block: an arm pivot at x 5 with progress 1
        // moves 5/16 = 0.3125 blocks.
        pose.translate(part.x / 16F * progress, (part.y / 16F - 0.55F) * progress, 0.05F * progress);
        pose.mulPose(new Quaternionf().rotateY(side * -0.5F * progress));
    }

    private ShoulderVisuals() {}
}
