/*
 * Replaces the held-item drawing for a player's main arm whenever the shoulder progress for that
 * player and stack is positive. The normal layer call is cancelled, and the stack is drawn again
 * under a ShoulderVisuals transform inside its own pose push and pop. Off-hand items, non-player
 * states and parents that are not HumanoidModel fall through to the normal drawing.
 */
package dev.jalvino.customjukeboxdiscs.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.jalvino.customjukeboxdiscs.client.ShoulderVisuals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandLayer.class)
public abstract class ShoulderItemLayerMixin {
    /**
     * HEAD plus cancellable lets the cancel below skip the layer's own arm and item drawing
     * completely.
     */
    @Inject(method = "submitArmWithItem", at = @At("HEAD"), cancellable = true)
    private void customdiscs$shoulder(ArmedEntityRenderState renderState, ItemStackRenderState itemState,
            ItemStack stack, HumanoidArm arm, PoseStack pose, SubmitNodeCollector submitter,
            int light, CallbackInfo callback) {
        if (!(renderState instanceof AvatarRenderState player) || arm != player.mainArm) return;
        float progress = ShoulderVisuals.amount(player.id, stack);
        // The parent model must be a HumanoidModel because the transform reads it; otherwise the
        // normal drawing runs.
        if (progress <= 0 || !(((RenderLayer<?, ?>) (Object) this).getParentModel() instanceof HumanoidModel<?> model)) {
            return;
        }
        callback.cancel();
        // The push and pop pair keeps the shoulder transform from leaking into whatever is drawn
        // after this item.
        pose.pushPose();
        ShoulderVisuals.transform(pose, model, arm, progress);
        Minecraft minecraft = Minecraft.getInstance();
        // A fresh render state is resolved instead of reusing itemState, with display context NONE
        // and the player id as the final int argument.
        ItemStackRenderState shouldered = new ItemStackRenderState();
        minecraft.getItemModelResolver().updateForTopItem(shouldered, stack, ItemDisplayContext.NONE,
                minecraft.level, null, player.id);
        // The light value comes from the layer call, and the outline colour comes from the player
        // state.
        shouldered.submit(pose, submitter, light, OverlayTexture.NO_OVERLAY, player.outlineColor);
        pose.popPose();
    }
}
