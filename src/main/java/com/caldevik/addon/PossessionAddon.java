/*
 * Mod entry point. The constructor registers the spells on the mod event bus right away and adds a
 * common-setup listener. That listener queues PossessionNetwork.register through enqueueWork and
 * logs once the queued work runs, so network registration happens after spell registration.
 */
package com.caldevik.addon;

import com.mojang.logging.LogUtils;
import com.caldevik.addon.network.PossessionNetwork;
import com.caldevik.addon.setup.ModSpells;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(PossessionAddon.MODID)
public class PossessionAddon {
    public static final String MODID = "possession_addon";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PossessionAddon() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 1. Registrar los Spells
        ModSpells.register(modEventBus);

        // 2. Registrar el Setup Común (Paquetes de red)
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // 3. Inicializar la Red
            PossessionNetwork.register();
            LOGGER.info("Possession Addon: Red y hechizos registrados con éxito.");
        });
    }
}
