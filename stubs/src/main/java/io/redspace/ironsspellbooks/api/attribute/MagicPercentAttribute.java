// Stand-in for Iron's Spellbooks (1.20.1): a percent attribute such as school power.
package io.redspace.ironsspellbooks.api.attribute;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class MagicPercentAttribute extends RangedAttribute {
    public MagicPercentAttribute(String descriptionId, double defaultValue, double min, double max) { super(descriptionId, defaultValue, min, max); }
}
