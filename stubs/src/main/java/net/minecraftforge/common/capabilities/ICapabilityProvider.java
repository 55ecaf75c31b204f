// Stand-in for Minecraft Forge 1.20.1: what an item stack's capabilities come from.
package net.minecraftforge.common.capabilities;

/**
 * Declares no getCapability, unlike Forge.
 */
public interface ICapabilityProvider {}
