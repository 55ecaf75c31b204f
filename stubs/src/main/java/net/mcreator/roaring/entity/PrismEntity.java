// Stand-in for the roaring mod (1.20.1): the knight's prism projectiles.
package net.mcreator.roaring.entity;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class PrismEntity extends Projectile {
    public PrismEntity(EntityType<? extends PrismEntity> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
