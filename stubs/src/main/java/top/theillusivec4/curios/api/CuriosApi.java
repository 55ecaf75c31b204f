// Stand-in for Curios API (1.20.1): entry point; each living entity gets the registered slot types (ring, necklace, body, spellbook), one slot each.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public final class CuriosApi {
    public static final Set<String> SLOT_TYPES = new LinkedHashSet<>();
    /**
     * Handlers sit in a weak map keyed by entity and are built on first lookup, unlike Curios,
     * which attaches them as a capability; a handler's slot types are fixed when it is built.
     */
    private static final Map<LivingEntity, Handler> HANDLERS = new WeakHashMap<>();

    private CuriosApi() {}

    /** The provider a stack's item gives for its curio capability. */
    public record CurioProvider(ICurio curio) implements ICapabilityProvider {}

    public static ICapabilityProvider createCurioProvider(ICurio curio) { return new CurioProvider(curio); }

    private static final class Handler implements ICuriosItemHandler {
        private final LivingEntity entity;
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        Handler(LivingEntity entity) {
            this.entity = entity;
            for (String id : SLOT_TYPES) {
                // Each slot type gets exactly one slot here, whereas Curios sizes slot types from
                // its configuration.
                List<ItemStack> stacks = new ArrayList<>(List.of(ItemStack.f_41583_));
                curios.put(id, () -> stacks);
            }
        }

        public Map<String, ICurioStacksHandler> getCurios() { return curios; }

        private List<SlotResult> find(Predicate<SlotContext> slot, Predicate<ItemStack> filter) {
            List<SlotResult> out = new ArrayList<>();
            curios.forEach((id, h) -> {
                for (int i = 0; i < h.getStacks().size(); i++) {
                    SlotContext ctx = new SlotContext(id, entity, i, false, true);
                    ItemStack stack = h.getStacks().get(i);
                    if (!stack.m_41619_() && slot.test(ctx) && filter.test(stack)) out.add(new SlotResult(ctx, stack));
                }
            });
            return out;
        }

        public List<SlotResult> findCurios(Item item) { return find(c -> true, s -> s.m_41720_() == item); }

        public List<SlotResult> findCurios(String... ids) { return find(c -> List.of(ids).contains(c.identifier()), s -> true); }

        public boolean equip(String id, ItemStack stack) {
            ICurioStacksHandler h = curios.get(id);
            int index = h == null ? -1 : h.getStacks().indexOf(ItemStack.f_41583_);
            if (index < 0) return false;
            SlotContext ctx = new SlotContext(id, entity, index, false, true);
            UUID uuid = UUID.nameUUIDFromBytes((id + index).getBytes());
            var modifiers = stack.capabilities() instanceof CurioProvider p ? (p.curio().canEquip(ctx) ? p.curio().getAttributeModifiers(ctx, uuid) : null)
                    : stack.m_41720_() instanceof ICurioItem c && c.canEquip(ctx, stack) ? c.getAttributeModifiers(ctx, uuid, stack) : null;
            if (modifiers == null) return false;
            h.getStacks().set(index, stack);
            // Modifiers go straight onto the entity once, at equip time, and nothing here removes
            // them.
            modifiers.forEach((a, m) -> { AttributeInstance i = entity.m_21051_(a); if (i != null) i.m_22125_(m); });
            return true;
        }
    }

    private static final ICuriosHelper HELPER = new ICuriosHelper() {
        public Optional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) {
            return SLOT_TYPES.isEmpty() ? Optional.empty() : Optional.of(HANDLERS.computeIfAbsent(entity, Handler::new));
        }

        public Optional<SlotResult> findFirstCurio(LivingEntity entity, Predicate<ItemStack> filter) {
            return getCuriosHandler(entity).flatMap(h -> ((Handler) h).find(c -> true, filter).stream().findFirst());
        }
    };

    public static ICuriosHelper getCuriosHelper() { return HELPER; }
}
