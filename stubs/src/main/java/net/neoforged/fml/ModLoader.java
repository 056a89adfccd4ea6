// Plain stand-in for NeoForge.
package net.neoforged.fml;

import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    /** Host side: what each creative tab holds once built. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    private static boolean loaded;

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        for (Class<?> type : modClasses()) {
            if (type.isAnnotationPresent(Mod.class)) {
                try {
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, new ModContainer());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct mod " + type.getName(), e);
                }
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : NeoForge.EVENT_BUS).register(type);
            }
        }
        MOD_BUS.post(new RegisterEvent(BuiltInRegistries.BLOCK));
        MOD_BUS.post(new RegisterEvent(BuiltInRegistries.ITEM));
        MOD_BUS.post(new RegisterEvent(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new RegisterColorHandlersEvent.Block());
        MOD_BUS.post(new RegisterColorHandlersEvent.Item());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            List<ItemStack> contents = new ArrayList<>();
            MOD_BUS.post(new BuildCreativeModeTabContentsEvent(tab, contents));
            TAB_CONTENTS.put(tab, contents);
        }
    }

    /** Every class in the folder that holds META-INF/neoforge.mods.toml, loaded without initialising it. */
    private static List<Class<?>> modClasses() {
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                List<Class<?>> classes = new ArrayList<>();
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
                return classes;
            }
        } catch (Exception e) { throw new IllegalStateException("Cannot find the mod's classes", e); }
    }
}
