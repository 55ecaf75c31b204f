package com.example.chaotic_world_content;

import static com.example.chaotic_world_content.roaring.RoaringEntityRegistry.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import java.nio.file.Path;
import java.util.Set;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.Launcher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartRoaringClientTest {
    @TempDir
    static Path runDir;

    /** J2 and J38: the client dist has a renderer per roaring entity type; the broken armor's invisible model builds. */
    @Test
    void clientHandlersRenderersAndInvisibleArmorModel() throws Exception {
        Launcher launcher = Launcher.start(Dist.CLIENT, runDir, "roaring");
        assertEquals(Set.of(SUMMONED_KNIGHT.get(), SUMMONED_SHADE.get(), ROARING_DOMAIN.get(), CUTTING_VORTEX.get(), BEAM_OF_FEAR.get(),
                PUPPET_CLONE.get()), launcher.renderers.keySet());
        IClientItemExtensions[] client = new IClientItemExtensions[1];
        ShadowMagicRegistry.BROKEN_HEAD.get().initializeClient(e -> client[0] = e);
        HumanoidModel<?> model = client[0].getHumanoidArmorModel(null, null, EquipmentSlot.HEAD, null);
        assertEquals(0, model.root.m_171324_("left_leg").cubes());
    }
}
