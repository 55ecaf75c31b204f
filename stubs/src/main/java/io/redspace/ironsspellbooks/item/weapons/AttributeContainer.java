// Stand-in for Iron's Spellbooks (1.20.1): an attribute bonus an item gives in a slot.
package io.redspace.ironsspellbooks.item.weapons;

import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record AttributeContainer(Supplier<Attribute> attribute, double value, AttributeModifier.Operation operation) {
    public AttributeModifier createModifier(String slot) {
        return new AttributeModifier(UUID.nameUUIDFromBytes((slot + attribute.get().m_22087_()).getBytes()), "Spellbook modifier", value, operation);
    }
}
