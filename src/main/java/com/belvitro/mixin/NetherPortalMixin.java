/*
 * Skips a random-tick method of the targeted block class at its start whenever the config flag is
 * off; otherwise the method runs as normal.
 */
package com.belvitro.mixin;

import com.belvitro.ModConfig;

import net.minecraft.class_2338;
import net.minecraft.class_2423;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2423.class)
public class NetherPortalMixin {
    /**
     * HEAD plus cancellable lets the original body be skipped before any of it runs.
     */
    @Inject(method = "method_9514", at = @At("HEAD"), cancellable = true)
    private void onRandomTick(class_2680 state, class_3218 world, class_2338 pos, class_5819 random, CallbackInfo ci) {
        // Only allow zombie piglin spawning if feature is enabled
        if (!ModConfig.getInstance().zombiePiglinInPortalsEnabled) {
            ci.cancel();
        }
    }
}
