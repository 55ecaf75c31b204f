// Stand-in for Minecraft 1.20.1: a thing in a level, with position, rotation, motion, riding and saved data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    protected Level level;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround, noGravity;
    private boolean removed;
    private CompoundTag persistentData;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    public int f_19797_;
    public boolean f_19812_;
    public boolean f_19864_;
    public float f_19789_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    /** Defines the data synced to clients. */
    protected abstract void m_8097_();

    /** The packet that shows this entity to a client. */
    public abstract Packet<ClientGamePacketListener> m_5654_();

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    /**
     * Returns the yaw here, for living entities too; Minecraft's Entity gives 0 and living
     * entities their own head yaw.
     */
    public float m_6080_() { return yRot; }

    public void m_5616_(float yHeadRot) {}

    public void m_5618_(float yBodyRot) {}

    public float m_20205_() { return type.width; }

    public float m_20206_() { return type.height; }

    public float m_20192_() { return m_20206_() * 0.85F; }

    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }

    /** The look direction from pitch and yaw. */
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public boolean m_20096_() { return onGround; }

    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    public boolean m_20068_() { return noGravity; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    public boolean m_6084_() { return !removed; }

    public boolean m_213877_() { return removed; }

    public void m_146870_() {
        removed = true;
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
    }

    /**
     * Always false here; Minecraft checks the two entities' teams.
     */
    public boolean m_7307_(Entity other) { return false; }

    public MinecraftServer m_20194_() { return level.m_7654_(); }

    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, 0, false); }

    public void m_213846_(Component message) {}

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    protected net.minecraft.sounds.SoundSource getSoundSource() { return net.minecraft.sounds.SoundSource.NEUTRAL; }

    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) { return false; }

    public Entity m_20202_() { return vehicle; }

    /**
     * No check here stops an entity from mounting one of its own riders, as Minecraft's walk up
     * the vehicle chain does.
     */
    public boolean m_20329_(Entity mount) {
        if (mount == this || vehicle == mount) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, mount, level, true))) return false;
        m_8127_();
        vehicle = mount;
        mount.passengers.add(this);
        return true;
    }

    /** Dismounting fires EntityMountEvent; a cancelled one keeps the passenger. */
    public void m_8127_() {
        if (vehicle == null) return;
        if (!vehicle.removed && !removed && MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false))) return;
        // Every passenger is set beside the vehicle here; Minecraft's plain Entity is not moved,
        // and living ones are placed at a free spot.
        vehicle.passengers.remove(this);
        // Let go, the passenger stands on the ground beside its vehicle.
        m_6034_(vehicle.x + (vehicle.m_20205_() + m_20205_()) / 2, vehicle.y, vehicle.z);
        vehicle = null;
    }

    public void m_8119_() {
        f_19797_++;
        // The rider sits at the vehicle's full height here; Minecraft's default riding offset is
        // three quarters of that height.
        if (vehicle != null) m_6034_(vehicle.x, vehicle.y + vehicle.m_20206_(), vehicle.z);
    }

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Position and rotation are written under X, Y, Z, YRot and XRot here, and motion is not
     * saved; Minecraft writes Pos, Rotation and Motion lists.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128405_("Age", f_19797_);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        noGravity = tag.m_128471_("NoGravity");
        f_19797_ = tag.m_128451_("Age");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + m_20148_() + "]"; }
}
