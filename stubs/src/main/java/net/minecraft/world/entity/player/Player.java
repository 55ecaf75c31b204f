// Stand-in for Minecraft 1.20.1: a player; its tick fires Forge's PlayerTickEvent START and END.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    /** Messages shown to this player (chat and action bar). */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level) { super(EntityType.f_20532_, level); }

    /**
     * Minecraft also gives players movement speed 0.1 and luck; this stub adds only attack damage
     * 1 and attack speed.
     */
    public static AttributeSupplier.Builder m_36340_() { return m_21183_().m_22268_(Attributes.f_22281_, 1).m_22266_(Attributes.f_22283_); }

    public Inventory m_150109_() { return inventory; }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    @Override
    public void m_213846_(Component message) { messages.add(message); }

    @Override
    protected SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
