// Stand-in for Minecraft 1.20.1: an attribute's base value and modifiers on one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public void m_22100_(double value) { base = value; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    public Collection<AttributeModifier> m_22122_() { return modifiers.values(); }

    private void add(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void m_22118_(AttributeModifier modifier) { add(modifier); }

    /**
     * Minecraft saves permanent modifiers with the entity; here they act just like transient ones.
     */
    public void m_22125_(AttributeModifier modifier) { add(modifier); }

    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.m_22209_()); }

    /** Additions, then base multipliers on the sum, then total multipliers one after another, then the range. */
    public double m_22135_() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) value += m.m_22218_();
        double result = value;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1.0 + m.m_22218_();
        return attribute.m_6740_(result);
    }
}
