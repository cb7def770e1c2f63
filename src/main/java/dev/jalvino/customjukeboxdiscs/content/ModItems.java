/*
 * Declares the mod's three items: the music player item wraps the placed Music Player block, while
 * the portable player and the headphones each stack to one.
 */
package dev.jalvino.customjukeboxdiscs.content;

import dev.jalvino.customjukeboxdiscs.modern.HeadphonesItem;
import dev.jalvino.customjukeboxdiscs.modern.MusicPlayerBlockItem;
import dev.jalvino.customjukeboxdiscs.modern.PortablePlayerItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Deferred registers for every item shipped by the mod; item registration runs after blocks. */
public final class ModItems {

    public static final DeferredRegister<Item> REGISTRAR = DeferredRegister.create(Registries.ITEM, "customjukeboxdiscs");

    /**
     * The block holder is read inside the supplier, so the lookup happens only when items are
     * created; the Music Player block must already be registered at that point.
     */
    public static final DeferredHolder<Item, MusicPlayerBlockItem> MUSIC_PLAYER =
            REGISTRAR.register("music_player", () -> new MusicPlayerBlockItem(ModBlocks.MUSIC_PLAYER.get(), new Item.Properties()));

    public static final DeferredHolder<Item, PortablePlayerItem> PORTABLE_PLAYER =
            REGISTRAR.register("portable_player", () -> new PortablePlayerItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, HeadphonesItem> HEADPHONES =
            REGISTRAR.register("headphones", () -> new HeadphonesItem(new Item.Properties().stacksTo(1)));

    private ModItems() {
    }
}
