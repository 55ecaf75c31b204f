// Stand-in for Minecraft 1.20.1: a model mesh's root part.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(0);

    public PartDefinition m_171576_() { return root; }
}
