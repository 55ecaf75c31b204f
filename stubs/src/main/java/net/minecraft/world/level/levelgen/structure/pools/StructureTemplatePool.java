// Stand-in for Minecraft 1.20.1: a jigsaw template pool, known only by its id (no templates are loaded).
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public record StructureTemplatePool(ResourceLocation id) {
    /** Decodes an id string such as "bielgg_spells:x". */
    public static final Codec<Holder<StructureTemplatePool>> f_210555_ =
            j -> ResourceLocation.f_135803_.parse(j).map(id -> Holder.m_205709_(new StructureTemplatePool(id)));
}
