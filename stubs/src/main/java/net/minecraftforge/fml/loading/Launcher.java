// Stand-in for Minecraft Forge 1.20.1 (FML's loader, the host's part only): starts one mod with the stand-in host.
package net.minecraftforge.fml.loading;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.mcreator.roaring.RoaringMod;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import top.theillusivec4.curios.api.CuriosApi;

public final class Launcher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    /** Registries fire in this order, as the host fires blocks and items before the rest. */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRIES = List.of(ForgeRegistries.Keys.ATTRIBUTES,
            ForgeRegistries.Keys.SOUND_EVENTS, ForgeRegistries.Keys.MOB_EFFECTS, ForgeRegistries.Keys.PARTICLE_TYPES,
            ForgeRegistries.Keys.BLOCKS, ForgeRegistries.Keys.ITEMS, ForgeRegistries.Keys.ENTITY_TYPES,
            SchoolRegistry.SCHOOL_REGISTRY_KEY, SpellRegistry.SPELL_REGISTRY_KEY, Registries.f_279569_, Registries.f_256938_);

    public final Path runDir;
    public final IEventBus hostBus = new EventBus();
    public final IEventBus modBus;
    public final Object mod;
    public final MinecraftServer server;
    /** The entity renderers registered on the client dist. */
    public Map<EntityType<?>, ?> renderers = Map.of();

    private Launcher(Set<String> modIds, Dist dist, Path runDir) throws Exception {
        this.runDir = runDir;
        ModList.setLoaded(modIds);
        FMLEnvironment.dist = dist;
        Stream.of(Blocks.f_50016_, Items.f_41852_, Attributes.f_22276_, DamageTypes.f_268671_, EntityType.f_20532_).count();
        IronsSpellbooks.register(hostBus);
        if (modIds.contains("roaring")) RoaringMod.register(hostBus);
        if (modIds.contains("curios")) CuriosApi.SLOT_TYPES.addAll(List.of("ring", "necklace", "body", "spellbook"));

        Map<String, String> subscribers = new LinkedHashMap<>();
        String modClass = scan(subscribers);
        modBus = ModLoadingContext.begin(modId(modClass)).getModEventBus();
        mod = Class.forName(modClass).getConstructor().newInstance();
        for (Map.Entry<String, String> s : subscribers.entrySet()) {
            // The annotation's modid is not read, so each subscriber class found under the scanned
            // folder is registered whenever its dists include this one; Forge registers only
            // subscribers whose modid matches the mod being loaded.
            if (s.getValue().contains(dist.name())) {
                (s.getValue().startsWith("MOD") ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(s.getKey()));
            }
        }
        ConfigTracker.loadConfigs(runDir, modBus);
        for (ResourceKey<? extends Registry<?>> key : REGISTRIES) post(new RegisterEvent(key));
        DefaultAttributes.SUPPLIERS.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        if (modIds.contains("roaring")) RoaringMod.createAttributes();
        post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        post(new EntityAttributeModificationEvent(DefaultAttributes.SUPPLIERS));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        post(setup);
        setup.runEnqueuedWork();
        if (dist == Dist.CLIENT) {
            EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
            post(event);
            renderers = event.getRenderers();
        }
        server = new MinecraftServer();
    }

    /** Loads the mod with the given mod ids loaded (the host's own ids are always loaded) on a dist, in a run folder. */
    public static Launcher start(Dist dist, Path runDir, String... extraModIds) throws Exception {
        Set<String> ids = new LinkedHashSet<>(List.of("minecraft", "forge", "irons_spellbooks", "curios"));
        ids.addAll(List.of(extraModIds));
        return new Launcher(ids, dist, runDir);
    }

    private void post(Event event) {
        hostBus.post(event);
        modBus.post(event);
    }

    /** The config file was changed: reloads it and fires ModConfigEvent.Reloading. */
    public void reloadConfig() { ConfigTracker.reload(runDir, modBus); }

    /** Finds the @Mod class and the @Mod.EventBusSubscriber classes (bus and dists) by reading class files, as FML's scan does. */
    private String scan(Map<String, String> subscribers) throws IOException {
        Path root = Path.of(System.getProperty("bielgg.modClasses", "mod/target/classes"));
        String[] modClass = new String[1];
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : files) {
            try (InputStream in = Files.newInputStream(file)) {
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String name, String sig, String superName, String[] interfaces) {
                        this.name = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals(MOD)) modClass[0] = name;
                        if (!descriptor.equals(SUBSCRIBER)) return null;
                        subscribers.put(name, "FORGE CLIENT DEDICATED_SERVER");
                        List<String> dists = new ArrayList<>();
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String key, String desc, String value) {
                                if (key.equals("bus")) subscribers.put(name, value + " " + subscribers.get(name).split(" ", 2)[1]);
                            }

                            @Override
                            public AnnotationVisitor visitArray(String key) {
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public void visitEnum(String k, String desc, String value) { dists.add(value); }

                                    @Override
                                    public void visitEnd() { subscribers.put(name, subscribers.get(name).split(" ")[0] + " " + String.join(" ", dists)); }
                                };
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        if (modClass[0] == null) throw new IllegalStateException("No @Mod class under " + root);
        return modClass[0];
    }

    private static String modId(String modClass) throws ClassNotFoundException {
        return Class.forName(modClass, false, Launcher.class.getClassLoader()).getAnnotation(Mod.class).value();
    }

    /** Prints what the mod registered under its namespace and each of its creative tabs' entries. */
    public void print(String namespace) {
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            List<String> ids = registry.getValues().stream().map(v -> String.valueOf(((ForgeRegistry<Object>) registry).getKey(v)))
                    .filter(id -> id.startsWith(namespace + ":")).toList();
            if (!ids.isEmpty()) System.out.println(registry.getRegistryKey().m_135782_() + " (" + ids.size() + "): " + String.join(", ", ids));
        }
        for (CreativeModeTab tab : ForgeRegistry.of(Registries.f_279569_).getValues()) {
            System.out.println("tab " + tab.m_40786_().key() + " icon " + tab.m_40787_() + ": " + tab.m_261235_().stream().map(s ->
                    s.m_41783_() == null ? s.toString() : ISpellContainer.get(s).getActiveSpells().stream()
                            .map(d -> "scroll " + d.getSpell().getSpellId() + " " + d.getLevel()).findFirst().orElse(s.toString())).toList());
        }
    }

    /** Arguments: server|client, the run folder, then the other loaded mod ids (e.g. roaring). */
    public static void main(String[] args) throws Exception {
        Dist dist = args.length > 0 && args[0].equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Path runDir = Path.of(args.length > 1 ? args[1] : "run");
        Launcher launcher = start(dist, runDir, args.length > 2 ? java.util.Arrays.copyOfRange(args, 2, args.length) : new String[0]);
        System.out.println("Started " + launcher.mod.getClass().getName() + " on " + dist + " with " + String.join(", ", List.of(args).subList(Math.min(2, args.length), args.length)));
        launcher.print("bielgg_spells");
    }
}
