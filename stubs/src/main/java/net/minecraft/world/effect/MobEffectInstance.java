// Stand-in for Minecraft 1.20.1: an effect with a duration that runs out.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;

    /**
     * The amplifier and the three flags are dropped here, but Minecraft keeps them.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public MobEffect m_19544_() { return effect; }

    public int m_19557_() { return duration; }

    /** One tick; false once it has run out. */
    public boolean tick() { return --duration > 0; }
}
