// Plain stand-in for NeoForge.
package net.neoforged.fml;

import java.nio.file.*;
import java.util.*;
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

/** Loads the mod found beside META-INF/neoforge.mods.toml, once per JVM, as a client with an integrated server. */
public final class ModLoader {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    private static boolean loaded;

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, new ModContainer());
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : NeoForge.EVENT_BUS).register(type);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
        // Fires only these registration events, in this fixed order, on the single load.
        MOD_BUS.post(new RegisterEvent(BuiltInRegistries.BLOCK));
        MOD_BUS.post(new RegisterEvent(BuiltInRegistries.ITEM));
        MOD_BUS.post(new RegisterEvent(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new RegisterColorHandlersEvent.Block());
        MOD_BUS.post(new RegisterColorHandlersEvent.Item());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            TAB_CONTENTS.put(tab, new ArrayList<>());
            MOD_BUS.post(new BuildCreativeModeTabContentsEvent(tab, TAB_CONTENTS.get(tab)));
        }
    }
}
