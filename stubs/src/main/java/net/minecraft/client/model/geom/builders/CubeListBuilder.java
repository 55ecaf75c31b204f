// Stand-in for Minecraft 1.20.1: a part's cubes (none here unless added).
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
    int cubes;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }
}
