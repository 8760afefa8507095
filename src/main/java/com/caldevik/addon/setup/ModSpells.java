/*
 * Queues the possession spell in a deferred spell register under the addon's mod id; register
 * attaches that register to an event bus so the entry gets created.
 */
package com.caldevik.addon.setup;

import com.caldevik.addon.PossessionAddon;
import com.caldevik.addon.spell.PossessionSpell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModSpells {
    public static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, PossessionAddon.MODID);

    /**
     * The id "possession" matches the resource location PossessionSpell reports for itself.
     */
    public static final RegistryObject<AbstractSpell> POSSESSION_SPELL =
            SPELLS.register("possession", PossessionSpell::new);

    public static void register(IEventBus eventBus) {
        SPELLS.register(eventBus);
    }
}
