// Stand-in for Iron's Spellbooks (1.20.1): the host mod's own registrations and listeners, started by the stand-in launcher.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class IronsSpellbooks {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "irons_spellbooks");

    static {
        // The scroll here is a plain Item with default properties, unlike Iron's Spellbooks, whose
        // scroll is its own item class.
        ITEMS.register("scroll", () -> new Item(new Item.Properties()));
    }

    private IronsSpellbooks() {}

    public static void register(IEventBus hostBus) {
        AttributeRegistry.ATTRIBUTES.register(hostBus);
        SoundRegistry.SOUNDS.register(hostBus);
        SchoolRegistry.SCHOOLS.register(hostBus);
        SpellRegistry.SPELLS.register(hostBus);
        ITEMS.register(hostBus);
        hostBus.addListener(EventPriority.NORMAL, false, EntityAttributeModificationEvent.class, event -> event.getTypes().forEach(type ->
                AttributeRegistry.ATTRIBUTES.getEntries().forEach(attribute -> event.add(type, attribute.get()))));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.PlayerTickEvent.class, MagicData::onPlayerTick);
    }
}
