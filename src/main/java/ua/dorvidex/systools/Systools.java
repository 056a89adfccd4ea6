/*
 * Registers one script block, its block item and its block entity type through deferred registers
 * attached to the mod event bus, then wires the mod's listeners. The creative-tab hook and payload
 * registration go on the mod bus, while command registration and three handler classes go on the
 * game bus. When commands are registered, the three operator commands are added. One
 * client-to-server payload is routed to ScriptSyncPayload.handle. On the client, a fixed red tint
 * is applied to both the block and its item. The deferred holders only resolve once their
 * registers have been attached in the constructor and registration has run, so nothing may call
 * get() on them earlier.
 */
package ua.dorvidex.systools;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

import ua.dorvidex.systools.cmds.ItemCommand;
import ua.dorvidex.systools.cmds.MultiCmdCommand;
import ua.dorvidex.systools.cmds.ShootCommand;
import ua.dorvidex.systools.events.ItemCommandEventHandler;
import ua.dorvidex.systools.minescript.ScriptBlock;
import ua.dorvidex.systools.minescript.ScriptBlockEntity;
import ua.dorvidex.systools.minescript.ScriptEventManager;
import ua.dorvidex.systools.minescript.ScriptScheduler;
import ua.dorvidex.systools.network.ScriptSyncPayload;

@Mod(Systools.MODID)
public class Systools {
    /**
     * Namespace for every register and for the payload registrar, and the mod id the client
     * subscriber is bound to.
     */
    public static final String MODID = "systools";
    private static final Logger LOGGER = LogUtils.getLogger();

    // Реєстри Блоків та Предметів
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    // ==========================================
    // РЕЄСТРАЦІЯ БЛОКІВ
    // ==========================================
    public static final DeferredBlock<Block> SCRIPT_BLOCK = BLOCKS.register("script_block", () -> new ScriptBlock(
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLACK)
                    .strength(2.0f)
                    .requiresCorrectToolForDrops()
    ));

    /**
     * The item may reuse the name "script_block" because blocks and items live in separate
     * registries.
     */
    public static final DeferredItem<BlockItem> SCRIPT_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("script_block", SCRIPT_BLOCK);

    // ==========================================
    // РЕЄСТРАЦІЯ BLOCK ENTITY
    // ==========================================
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);

    /**
     * The supplier calls SCRIPT_BLOCK.get(), so it relies on the block registry being filled
     * before block entity types are built; build(null) attaches no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ScriptBlockEntity>>
            SCRIPT_BLOCK_ENTITY = BLOCK_ENTITIES.register("script_block_entity",
            () -> BlockEntityType.Builder.of(ScriptBlockEntity::new, SCRIPT_BLOCK.get()).build(null));

    /**
     * NeoForge passes the mod bus and container in; everything the mod listens to is hooked up
     * here.
     */
    public Systools(IEventBus modEventBus, ModContainer modContainer) {
        // Each register must be attached to the mod bus before the registration events fire, or
        // its entries are never created.
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);

        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(this::onRegisterPayloads);
        // The event type is inferred from the method parameter; command registration is a game-bus
        // event, not a mod-bus one.
        NeoForge.EVENT_BUS.addListener(this::onCommandsRegister);
        // Registering a class subscribes its static @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(ItemCommandEventHandler.class);
        NeoForge.EVENT_BUS.register(ScriptEventManager.class);
        NeoForge.EVENT_BUS.register(ScriptScheduler.class);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the redstone tab receives the script block item; every other tab build is ignored.
        if (event.getTabKey() == CreativeModeTabs.REDSTONE_BLOCKS) {
            event.accept(SCRIPT_BLOCK_ITEM);
        }
    }

    private void onCommandsRegister(RegisterCommandsEvent event) {
        // The shoot command needs the build context to look up entity types for its resource
        // argument.
        ShootCommand.register(event.getDispatcher(), event.getBuildContext());
        ItemCommand.register(event.getDispatcher());
        MultiCmdCommand.register(event.getDispatcher());
    }

    // Прийом та обробка пакету
    private void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Payloads registered through this registrar are namespaced under MODID.
        PayloadRegistrar registrar = event.registrar(MODID);
        // playToServer means clients send this payload and the server decodes it with CODEC and
        // hands it to the handler.
        registrar.playToServer(
                ScriptSyncPayload.ID,
                ScriptSyncPayload.CODEC,
                (payload, context) -> ScriptSyncPayload.handle(payload, context)
        );
        LOGGER.info("Network payloads registered successfully!");
    }

    /**
     * Loaded only on the physical client, on the mod bus, because color handlers are a client
     * registration.
     */
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
            // The handler ignores state, position and tint index and always returns red; it only
            // shows on model faces that declare a tint index.
            event.register((state, level, pos, tintIndex) -> 0xFF0000, SCRIPT_BLOCK.get());
        }
        @SubscribeEvent
        public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
            // Gives the item form the same red so it matches the placed block.
            event.register((stack, tintIndex) -> 0xFF0000, SCRIPT_BLOCK_ITEM.get());
        }
    }
}
