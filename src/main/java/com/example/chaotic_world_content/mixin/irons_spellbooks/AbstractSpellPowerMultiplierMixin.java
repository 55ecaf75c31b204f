/*
 * Multiplies the results of the spellbook library's AbstractSpell getSpellPower and
 * getEntityPowerMultiplier by a per-spell factor from LightweightConfig, keyed by the spell's
 * resource id. Both injections run at return and replace the value.
 */
package com.example.chaotic_world_content.mixin.irons_spellbooks;

import com.example.chaotic_world_content.config.LightweightConfig;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractSpell.class, remap = false)
public abstract class AbstractSpellPowerMultiplierMixin {
    @Inject(method = "getSpellPower", at = @At("RETURN"), cancellable = true)
    private void bielggSpells$multiplySpellPower(int spellLevel, Entity sourceEntity,
                                                 CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(multiply(cir.getReturnValueF()));
    }

    @Inject(method = "getEntityPowerMultiplier", at = @At("RETURN"), cancellable = true)
    private void bielggSpells$multiplyEntityPower(LivingEntity entity,
                                                  CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(multiply(cir.getReturnValueF()));
    }

    private float multiply(float value) {
        // The mixin is applied to AbstractSpell, so casting through Object reaches the real spell
        // instance.
        AbstractSpell spell = (AbstractSpell) (Object) this;
        double multiplier = LightweightConfig.spellMultiplier(spell.getSpellResource());
        // Clamps to ±Float.MAX_VALUE, so an overflowing product such as 3e38 × 2 becomes the
        // largest finite float instead of infinity.
        return (float) Math.max(-Float.MAX_VALUE, Math.min(Float.MAX_VALUE, value * multiplier));
    }
}
