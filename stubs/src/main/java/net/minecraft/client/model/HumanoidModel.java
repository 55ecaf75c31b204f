// Stand-in for Minecraft 1.20.1: a humanoid model built from its baked root part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart root;

    public HumanoidModel(ModelPart root) {
        for (String part : new String[]{"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) root.m_171324_(part);
        this.root = root;
    }
}
