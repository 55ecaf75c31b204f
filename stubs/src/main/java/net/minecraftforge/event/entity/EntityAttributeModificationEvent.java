// Stand-in for Minecraft Forge 1.20.1: mod-bus event that adds attributes to existing living types.
package net.minecraftforge.event.entity;

import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    private final Map<EntityType<?>, AttributeSupplier> map;

    public EntityAttributeModificationEvent(Map<EntityType<?>, AttributeSupplier> map) { this.map = map; }

    @SuppressWarnings("unchecked")
    public List<EntityType<? extends LivingEntity>> getTypes() { return map.keySet().stream().<EntityType<? extends LivingEntity>>map(t -> (EntityType<? extends LivingEntity>) t).toList(); }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) { add(type, attribute, attribute.m_22082_()); }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        map.put(type, new AttributeSupplier.Builder(map.get(type)).m_22268_(attribute, value).m_22265_());
    }
}
