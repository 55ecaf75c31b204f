// Stand-in for Iron's Spellbooks (1.20.1): an upgrade orb kind.
package io.redspace.ironsspellbooks.item.armor;

public class UpgradeOrbType {}
