/*
 * Starts the mod on the client dist with roaring and checks two client-side results. The
 * launcher's renderer map, keyed by entity type, must hold exactly the twelve registered types
 * whose key's m_135827_ is bielgg_spells. The broken helmet's client extension, captured through
 * initializeClient, must build an armor model whose left_leg part has no cubes.
 */
package com.example.chaotic_world_content;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import java.nio.file.Path;
import java.util.Set;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartRoaringClientTest {
    @TempDir
    static Path runDir;

    /** The client dist has a renderer per entity type of the mod, roaring's included; the broken armor's invisible model builds. */
    @Test
    void clientHandlersRenderersAndInvisibleArmorModel() throws Exception {
        Launcher launcher = Launcher.start(Dist.CLIENT, runDir, "roaring");
        assertEquals(12, launcher.renderers.size());
        // Set equality with the filtered registry values means every mod entity type, roaring's
        // included, has a renderer and no other type has one.
        assertEquals(Set.copyOf(ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_().equals("bielgg_spells")).toList()), launcher.renderers.keySet());
        // A one-element array lets the lambda store the extension it receives, since a local
        // captured by a lambda must be effectively final.
        IClientItemExtensions[] client = new IClientItemExtensions[1];
        ShadowMagicRegistry.BROKEN_HEAD.get().initializeClient(e -> client[0] = e);
        HumanoidModel<?> model = client[0].getHumanoidArmorModel(null, null, EquipmentSlot.HEAD, null);
        assertEquals(0, model.root.m_171324_("left_leg").cubes());
    }
}
