/*
 * Boots the mod and checks that its blocks, items, block entity type, data component, menu screen,
 * five network channels and server config are all registered in the customjukeboxdiscs namespace.
 */
package dev.jalvino.customjukeboxdiscs;

import dev.jalvino.customjukeboxdiscs.config.ServerConfig;
import dev.jalvino.customjukeboxdiscs.content.ModBlockEntities;
import dev.jalvino.customjukeboxdiscs.content.ModBlocks;
import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;
import dev.jalvino.customjukeboxdiscs.content.ModItems;
import dev.jalvino.customjukeboxdiscs.content.ModMenus;
import dev.jalvino.customjukeboxdiscs.example.Example;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModLoadTest {
    @Test
    void loadingTheModFillsRegistriesAndRegistersPayloadsScreenAndConfig() {
        // boot returns the mod container, which is used again to read the registered server
        // config.
        var container = Example.boot();
        assertEquals(id("music_player"), BuiltInRegistries.BLOCK.getKey(ModBlocks.MUSIC_PLAYER.get()));
        assertEquals(id("portable_player"), BuiltInRegistries.ITEM.getKey(ModItems.PORTABLE_PLAYER.get()));
        // The block entity type and the component are looked up by id and compared with the
        // registered objects, the reverse of the key checks above.
        assertEquals(ModBlockEntities.DISC_WRITER.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("disc_writer")));
        assertEquals(ModDataComponents.TRACK_REFERENCE.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("track_reference")));
        assertNotNull(MenuScreens.get(ModMenus.MUSIC_PLAYER.get()));
        // Each channel name is passed as the failure message, so a failure names the missing
        // channel.
        for (String payload : new String[]{"player_command", "player_update", "player_position", "jukebox_play", "jukebox_stop"}) assertTrue(PayloadRegistrar.channels().contains(id(payload)), payload);
        assertEquals(ServerConfig.SPEC, container.getConfigs().get(ModConfig.Type.SERVER));
    }

    private static Identifier id(String path) { return Identifier.fromNamespaceAndPath("customjukeboxdiscs", path); }
}
