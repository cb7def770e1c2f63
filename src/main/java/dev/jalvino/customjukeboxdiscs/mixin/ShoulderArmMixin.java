/*
 * After HumanoidModel finishes its own animation setup, a player's main arm is re-posed for the
 * shoulder effect. ShoulderVisuals supplies a progress value from the player's id and main-hand
 * stack, and the arm is changed only when that value is positive.
 */
package dev.jalvino.customjukeboxdiscs.mixin;

import dev.jalvino.customjukeboxdiscs.client.ShoulderVisuals;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public abstract class ShoulderArmMixin {
    /**
     * Injecting at TAIL lets this pose override the one set by the model's own setup instead of
     * being overwritten by it.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("TAIL"))
    private void customdiscs$shoulder(HumanoidRenderState state, CallbackInfo callback) {
        if (!(state instanceof AvatarRenderState player)) return;
        float progress = ShoulderVisuals.amount(player.id, player.getMainHandItemStack());
        // The cast through Object is needed because the mixin class is not a HumanoidModel at
        // compile time.
        if (progress > 0) ShoulderVisuals.pose((HumanoidModel<?>) (Object) this, player.mainArm, progress);
    }
}
