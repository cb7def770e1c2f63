/*
 * Checks three small pieces: which rack slot a hit on the front face picks, how ScreenText.fit
 * shortens text to a width, and the portable player's tooltip lines after Example.boot registers
 * the items.
 */
package dev.jalvino.customjukeboxdiscs;

import dev.jalvino.customjukeboxdiscs.client.screen.ScreenText;
import dev.jalvino.customjukeboxdiscs.content.ModItems;
import dev.jalvino.customjukeboxdiscs.content.rack.RackSlots;
import dev.jalvino.customjukeboxdiscs.example.Example;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.ToIntFunction;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SmallPartsTest {
    @Test
    void rackSlotsReadTheFrontFaceFromTheTopLeftAsTheClickerSeesIt() {
        // Slots run 0 to 8 in rows from the top-left as seen by the clicker. On a north front,
        // high x is on the viewer's left, so 0.9, 0.9 is slot 0; on a south front, 1, 0 is the
        // bottom right, slot 8.
        assertEquals(OptionalInt.of(0), RackSlots.slotAt(Direction.NORTH, Direction.NORTH, new Vec3(0.9, 0.9, 0)));
        assertEquals(OptionalInt.of(5), RackSlots.slotAt(Direction.EAST, Direction.EAST, new Vec3(1, 0.5, 0.1)));
        assertEquals(OptionalInt.of(8), RackSlots.slotAt(Direction.SOUTH, Direction.SOUTH, new Vec3(1, 0, 1)));
        assertEquals(OptionalInt.of(6), RackSlots.slotAt(Direction.WEST, Direction.WEST, new Vec3(0, 0.1, 0.1)));
        // A hit on a face other than the front, or a vertical facing, gives no slot.
        assertEquals(OptionalInt.empty(), RackSlots.slotAt(Direction.NORTH, Direction.SOUTH, new Vec3(0.5, 0.5, 1)));
        assertEquals(OptionalInt.empty(), RackSlots.slotAt(Direction.UP, Direction.UP, new Vec3(0.5, 1, 0.5)));
    }

    @Test
    void textIsCutOnCodePointsWithAnEllipsisToFitTheWidth() {
        // Each code point counts as one unit of width here.
        ToIntFunction<String> width = text -> text.codePointCount(0, text.length());
        assertEquals("abc", ScreenText.fit("abc", 3, width));
        assertEquals("ab…", ScreenText.fit("abcd", 3, width));
        // The emoji is a surrogate pair, yet it is kept or dropped whole.
        assertEquals("a😀…", ScreenText.fit("a😀😀b", 3, width));
        // At width 0 not even the ellipsis fits.
        assertEquals("", ScreenText.fit("abcd", 0, width));
    }

    @Test
    void thePortablePlayersTooltipHasItsFourLines() {
        Example.boot();
        List<Component> lines = new ArrayList<>();
        ModItems.PORTABLE_PLAYER.get().appendHoverText(new ItemStack(ModItems.PORTABLE_PLAYER.get()), null, null, lines::add, null);
        assertEquals(List.of("Right-click to open your music library.", "Keeps playing while in your inventory.", "Nearby players hear it unless you wear headphones.", "Import tracks using a Disc Writer first."), lines.stream().map(Component::getString).toList());
    }
}
