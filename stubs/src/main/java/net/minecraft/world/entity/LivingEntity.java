// Stand-in for Minecraft 1.20.1: an entity with health, attributes, effects and equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final RandomSource random = RandomSource.m_216327_();
    private float health;
    private boolean dead;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private List<ItemStack> capturedDrops;
    public float f_20883_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        health = m_21233_();
    }

    /**
     * Registers three attributes here; Minecraft's list is longer, with knockback resistance and
     * armour toughness among them.
     */
    public static AttributeSupplier.Builder m_21183_() { return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_); }

    public AttributeMap m_21204_() { return attributes; }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }

    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    public float m_21223_() { return health; }

    public void m_21153_(float value) { health = Math.max(0, Math.min(m_21233_(), value)); }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    /**
     * No LivingHealEvent fires here, unlike Forge's heal.
     */
    public void m_5634_(float amount) {
        if (health > 0) m_21153_(health + amount);
    }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0; }

    public RandomSource m_217043_() { return random; }

    public LivingEntity m_21188_() { return lastHurtByMob; }

    public LivingEntity m_21214_() { return lastHurtMob; }

    /** Same level, and no block between the two entities' eyes. */
    public boolean m_142582_(Entity other) {
        // No range limit here; Minecraft gives false when the eyes are more than 128 blocks apart.
        return other.m_9236_() == m_9236_() && m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /** Forge's hooks in order: attack (cancel: no harm), hurt, damage, then the health drops; death at 0. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || dead || health <= 0) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            attacker.lastHurtMob = this;
        }
        // The full event amount is taken here; Minecraft first lowers it by armour, absorption and
        // the recent-hit immunity.
        if (damage.getAmount() > 0) m_21153_(health - damage.getAmount());
        if (health <= 0) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        health = 0;
        capturedDrops = new ArrayList<>();
        m_7472_(source, 0, true);
        m_5907_();
        List<ItemStack> drops = capturedDrops;
        capturedDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) m_9236_().drops.addAll(drops);
        // Removed at once here; Minecraft leaves the body for its death animation and removes it
        // after 20 ticks.
        m_146870_();
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    /**
     * Drops every equipped stack here; Minecraft's LivingEntity drops none and leaves that to
     * subclasses.
     */
    protected void m_5907_() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_()) m_19983_(stack.m_41777_());
        }
    }

    public void m_19983_(ItemStack stack) {
        if (capturedDrops != null) capturedDrops.add(stack);
        else m_9236_().drops.add(stack);
    }

    /**
     * Replaces any instance of the same effect outright; Minecraft merges with it, keeping the
     * stronger or longer one, and posts Forge's applicable event.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    /** Swapping equipment moves the old stack's attribute modifiers off and the new one's on. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = m_6844_(slot);
        old.getAttributeModifiers(slot).forEach((a, m) -> { AttributeInstance i = m_21051_(a); if (i != null) i.m_22130_(m); });
        equipment.put(slot, stack);
        stack.getAttributeModifiers(slot).forEach((a, m) -> { AttributeInstance i = m_21051_(a); if (i != null && i.m_22111_(m.m_22209_()) == null) i.m_22125_(m); });
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Posted after the base tick here, so a cancel still counts age and moves the rider; Forge
        // posts it before anything else in the tick.
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) if (!it.next().tick()) it.remove();
        m_8107_();
    }

    public void m_8107_() {}

    /** Nothing is synced here. */
    @Override
    protected void m_8097_() {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
    }
}
