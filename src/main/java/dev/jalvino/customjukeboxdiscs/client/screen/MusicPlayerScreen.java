/*
 * Runs a server-driven music player UI: every button sends a text command through
 * ModernNetwork.Command tagged with the menu's container id, and the server answers with JSON
 * snapshots delivered to accept through the ModernNetwork.screen callback. That callback is
 * installed in init and replaced with a no-op in removed. The latest snapshot lives in view, and
 * the modal string picks either the main layout or one overlay dialog. buildWidgets recreates
 * every widget, while refresh only updates labels and visibility of the eight track rows. accept
 * chooses between the two by comparing a fingerprint of the list layout.
 */
package dev.jalvino.customjukeboxdiscs.client.screen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.jalvino.customjukeboxdiscs.modern.ModernNetwork;
import dev.jalvino.customjukeboxdiscs.modern.PlayerMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class MusicPlayerScreen extends AbstractContainerScreen<PlayerMenu> {
	/**
	 * Latest server snapshot; it starts empty so every accessor returns its default until the
	 * first reply arrives.
	 */
	private JsonObject view = new JsonObject();
	private EditBox search;
	private EditBox name;
	private String query = "";
	/**
	 * Empty means the main layout; any other value selects an overlay in buildModal, and "help"
	 * only gets the Back button there.
	 */
	private String modal = "";
	/**
	 * Hash of the track whose "Add to..." was clicked, read by the playlist picker and inList.
	 */
	private String addingHash = "";
	private int listPage;
	private int pickerPage;
	/**
	 * Fingerprint of lists, selected list, page and page count at the last build; accept compares
	 * against it to decide whether to rebuild.
	 */
	private String shownLists = "";
	/**
	 * One slot per visible track row; these five arrays are refilled on each main-layout build and
	 * shown or hidden by refresh.
	 */
	private final Button[] tracks = new Button[8];
	private final Button[] add = new Button[8];
	private final Button[] remove = new Button[8];
	private final Button[] up = new Button[8];
	private final Button[] down = new Button[8];
	private Button pause;
	private Button shuffle;
	private Button repeat;

	public MusicPlayerScreen(PlayerMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title, 430, 228);
	}

	private Component label(String text) { return Component.literal(text); }
	private Button button(int x, int y, int w, String text, Runnable action) {
		// Coordinates are relative to the panel origin and the height defaults to 16; registering
		// the widget lets clearWidgets drop it on rebuild.
		return addRenderableWidget(Button.builder(label(text), ignored -> action.run()).bounds(leftPos + x, topPos + y, w, 16).build());
	}
	private void send(String action, String text, int value) {
		// Commands are silently skipped while there is no connection.
		if (minecraft.getConnection() != null) ClientPacketDistributor.sendToServer(new ModernNetwork.Command(menu.containerId, action, text, value));
	}

	@Override protected void init() {
		super.init();
		// The callback is installed and the widgets built before asking for a refresh, so the
		// reply finds both accept and the buttons refresh updates.
		ModernNetwork.screen = this::accept;
		buildWidgets();
		send("refresh", "", 0);
	}

	private JsonArray lists() { return view.has("lists") ? view.getAsJsonArray("lists") : new JsonArray(); }

	private void openModal(String mode) {
		// The search box is destroyed by the rebuild, so its text is saved into query first.
		if (search != null) query = search.getValue();
		modal = mode;
		pickerPage = 0;
		buildWidgets();
	}
	private void closeModal() { modal = ""; buildWidgets(); }

	private void buildWidgets() {
		clearWidgets();
		// Cleared so no stale box from the previous layout is read after a modal rebuild.
		search = null;
		name = null;
		if (!modal.isEmpty()) { buildModal(); return; }
		button(8, 31, 104, "Library...", () -> openModal("library"));
		JsonArray lists = lists();
		// Clamps the list page after lists shrink; e.g. 9 lists allow pages 0..2, and with 0 lists
		// (0-1)/4 is 0 in integer division, so the page becomes 0.
		listPage = Math.min(listPage, Math.max(0, (lists.size() - 1) / 4));
		for (int i = 0; i < 4 && listPage * 4 + i < lists.size(); i++) {
			String list = lists.get(listPage * 4 + i).getAsString();
			Button b = button(8, 52 + i * 14, 104, ScreenText.fit(list, 94, font::width), () -> send("view", list, 0));
			// The selected playlist's button is disabled, and the tooltip carries the full name
			// because the label is fitted to 94 pixels.
			b.setHeight(13); b.active = !list.equals(string("list")); b.setTooltip(Tooltip.create(label(list)));
		}
		button(8, 111, 50, "< Lists", () -> { listPage = Math.max(0, listPage - 1); buildWidgets(); }).active = listPage > 0;
		// Enabled while lists remain past this page; e.g. page 1 with 9 lists gives 8 < 9.
		button(62, 111, 50, "Lists >", () -> { listPage++; buildWidgets(); }).active = (listPage + 1) * 4 < lists.size();
		button(8, 132, 104, "New playlist", () -> openModal("create"));
		// An empty "list" value means the library view, where there is nothing to rename or
		// delete.
		button(8, 151, 50, "Rename", () -> openModal("rename")).active = !string("list").isEmpty();
		button(62, 151, 50, "Delete", () -> openModal("delete")).active = !string("list").isEmpty();
		button(imageWidth - 48, 9, 40, "Help", () -> openModal("help"));

		search = new EditBox(font, leftPos + 120, topPos + 31, imageWidth - 180, 16, label("Search tracks"));
		search.setMaxLength(100); search.setHint(label("Search tracks")); search.setValue(query); addRenderableWidget(search);
		button(imageWidth - 55, 31, 47, "Search", () -> { query = search.getValue(); send("search", query, 0); });
		for (int i = 0; i < 8; i++) {
			int row = i, y = 52 + i * 13;
			// Rows start with empty labels; refresh fills titles and hides rows without a track.
			tracks[i] = button(120, y, imageWidth - 232, "", () -> actRow("play", row));
			add[i] = button(imageWidth - 109, y, 47, "Add to...", () -> actRow("add", row));
			// In the library view this button becomes the share toggle (see actRow's default
			// branch).
			remove[i] = button(imageWidth - 60, y, 16, "-", () -> actRow("remove", row));
			up[i] = button(imageWidth - 42, y, 16, "^", () -> actRow("up", row));
			down[i] = button(imageWidth - 24, y, 16, "v", () -> actRow("down", row));
			for (Button b : new Button[]{tracks[i], add[i], remove[i], up[i], down[i]}) b.setHeight(12);
			remove[i].setTooltip(Tooltip.create(label("Remove from this playlist")));
			up[i].setTooltip(Tooltip.create(label("Move up")));
			down[i].setTooltip(Tooltip.create(label("Move down")));
		}
		// Paging state lives on the server; these only request the neighbouring page number.
		button(imageWidth - 62, 158, 24, "<", () -> send("page", "", number("page") - 1)).active = number("page") > 0;
		button(imageWidth - 34, 158, 24, ">", () -> send("page", "", number("page") + 1)).active = number("page") + 1 < number("pages");
		button(8, 185, 28, "|<", () -> send("previous", "", 0));
		pause = button(39, 185, 48, "Play", () -> send("pause", "", 0));
		button(90, 185, 28, ">|", () -> send("next", "", 0));
		shuffle = button(122, 185, 83, "Shuffle", () -> send("shuffle", "", 0));
		repeat = button(209, 185, 83, "Repeat", () -> send("repeat", "", 0));
		// Seek target is in whole seconds; e.g. 65400 ms elapsed gives 65, so -10s sends 55.
		button(8, 207, 43, "-10s", () -> send("seek", "", elapsed() / 1000 - 10));
		button(55, 207, 43, "+10s", () -> send("seek", "", elapsed() / 1000 + 10));
		button(imageWidth - 100, 207, 90, "Sound settings", () -> openModal("sound"));
		// E.g. lists ["a","b"], list "a", page 0 of 2 gives the string ["a","b"]a02.
		shownLists = lists.toString() + string("list") + number("page") + number("pages");
		refresh();
	}

	private void buildModal() {
		button(imageWidth - 65, 9, 57, "Back", this::closeModal);
		if (modal.equals("sound")) {
			// Volume steps are 5 percentage points from the displayed value.
			button(24, 65, 50, "-5%", () -> send("volume", "", volume() - 5));
			button(imageWidth - 74, 65, 50, "+5%", () -> send("volume", "", volume() + 5));
			button(24, 108, 50, "-1", () -> send("range", "", range() - 1));
			button(80, 108, 50, "-5", () -> send("range", "", range() - 5));
			button(imageWidth - 130, 108, 50, "+5", () -> send("range", "", range() + 5));
			button(imageWidth - 74, 108, 50, "+1", () -> send("range", "", range() + 1));
		} else if (modal.equals("library")) {
			button(24, 47, imageWidth - 48, "My uploads", () -> { send("scope", "own", 0); closeModal(); });
			button(24, 71, imageWidth - 48, "Shared library", () -> { send("scope", "shared", 0); closeModal(); });
			// Only the label depends on the operator flag; the command is "all" either way.
			button(24, 95, imageWidth - 48, view.has("operator") && view.get("operator").getAsBoolean() ? "All uploads" : "Available tracks", () -> { send("scope", "all", 0); closeModal(); });
		} else if (modal.equals("create") || modal.equals("rename")) {
			name = new EditBox(font, leftPos + 24, topPos + 70, imageWidth - 48, 20, label("Playlist name"));
			name.setMaxLength(48); name.setHint(label("Playlist name"));
			// The dialog stays open after Save; accept closes it once the snapshot's selected list
			// name changes.
			if (modal.equals("rename")) name.setValue(string("list")); addRenderableWidget(name); setInitialFocus(name);
			// The modal name doubles as the action, so this sends "create" or "rename".
			button(24, 100, 100, "Save playlist", () -> send(modal, name.getValue(), 0));
		} else if (modal.equals("delete")) {
			button(24, 95, 120, "Delete playlist", () -> { send("delete", "", 0); closeModal(); });
		} else if (modal.equals("add")) {
			JsonArray lists = lists();
			// Seven lists per picker page; e.g. pickerPage 1 shows indexes 7 to 13.
			for (int i = 0; i < 7 && pickerPage * 7 + i < lists.size(); i++) {
				String list = lists.get(pickerPage * 7 + i).getAsString();
				boolean added = inList(list);
				// The playlist and track hash are joined with a tab into one text field; the name
				// is fitted narrower to leave room for the suffix.
				Button b = button(24, 47 + i * 19, imageWidth - 48, ScreenText.fit(list, imageWidth - 130, font::width) + (added ? "  (added)" : ""), () -> send("add", list + "\t" + addingHash, 0));
				b.active = !added;
			}
			button(24, 190, 70, "< Lists", () -> { pickerPage--; buildWidgets(); }).active = pickerPage > 0;
			button(100, 190, 70, "Lists >", () -> { pickerPage++; buildWidgets(); }).active = (pickerPage + 1) * 7 < lists.size();
			button(imageWidth - 145, 190, 121, "New playlist", () -> openModal("create"));
		}
	}

	/**
	 * Only finds the track if it is among the rows of the current snapshot; otherwise it reports
	 * false.
	 */
	private boolean inList(String list) {
		if (!view.has("rows")) return false;
		for (JsonElement row : view.getAsJsonArray("rows")) {
			JsonObject track = row.getAsJsonObject();
			if (addingHash.equals(track.get("hash").getAsString()) && track.has("inLists")) {
				for (JsonElement entry : track.getAsJsonArray("inLists")) if (list.equals(entry.getAsString())) return true;
			}
		}
		return false;
	}

	private void actRow(String action, int row) {
		// Ignores clicks on row slots beyond the current rows.
		if (!view.has("rows") || row >= view.getAsJsonArray("rows").size()) return;
		String hash = view.getAsJsonArray("rows").get(row).getAsJsonObject().get("hash").getAsString();
		switch (action) {
			case "add" -> { addingHash = hash; openModal("add"); }
			case "play" -> send("play", hash, 0);
			case "up", "down" -> send("move", hash, action.equals("up") ? -1 : 1);
			default -> {
				// The default case is the "-" button: with no playlist selected it toggles sharing
				// (1 to share, 0 to make private), otherwise it removes the track from the
				// playlist.
				if (string("list").isEmpty()) {
					JsonObject track = view.getAsJsonArray("rows").get(row).getAsJsonObject();
					send("share", hash, track.has("shared") && track.get("shared").getAsBoolean() ? 0 : 1);
				} else send("remove", hash, 0);
			}
		}
	}

	private void accept(String json) {
		JsonObject next = JsonParser.parseString(json).getAsJsonObject();
		// Snapshots meant for another container id are ignored.
		if (next.get("menu").getAsInt() != menu.containerId) return;
		// Read before view is replaced, so a create or rename is detected as a change of the
		// selected list.
		String previousList = string("list");
		view = next;
		if ((modal.equals("create") || modal.equals("rename")) && !previousList.equals(string("list"))) { closeModal(); return; }
		// The picker is always rebuilt so its "(added)" markers follow the new snapshot.
		if (modal.equals("add")) { buildWidgets(); return; }
		// The main layout is rebuilt only when the fingerprint differs, saving the search text
		// first; otherwise just labels and visibility are updated.
		if (modal.isEmpty() && !shownLists.equals(lists().toString() + string("list") + number("page") + number("pages"))) { if (search != null) query = search.getValue(); buildWidgets(); }
		else refresh();
	}

	private JsonObject state() { return view.has("state") ? view.getAsJsonObject("state") : new JsonObject(); }
	private int elapsed() { return state().has("elapsed") ? state().get("elapsed").getAsInt() : 0; }
	/**
	 * Volume arrives as a fraction; 0.755 becomes round(75.5) = 76, and 75 is used when absent.
	 */
	private int volume() { return state().has("volume") ? Math.round(state().get("volume").getAsFloat() * 100) : 75; }
	private int range() { return state().has("range") ? state().get("range").getAsInt() : 64; }
	/**
	 * Any scope other than "own" or "shared" is titled "Available tracks".
	 */
	private String libraryTitle() { return switch (string("scope")) { case "own" -> "My uploads"; case "shared" -> "Shared library"; default -> "Available tracks"; }; }

	/**
	 * Missing keys give "" or 0, and an empty "list" is read throughout as the library view.
	 */
	private String string(String key) { return view.has(key) ? view.get(key).getAsString() : ""; }
	private int number(String key) { return view.has(key) ? view.get(key).getAsInt() : 0; }

	private void refresh() {
		// Skipped in a modal or before the first build, when the row buttons do not belong to the
		// current layout.
		if (!modal.isEmpty() || pause == null) return;
		pause.setMessage(label(state().has("playing") && state().get("playing").getAsBoolean() ? "Pause" : "Play"));
		shuffle.setMessage(label(state().has("shuffle") && state().get("shuffle").getAsBoolean() ? "Shuffle: on" : "Shuffle: off"));
		// Repeat index 0, 1, 2 maps to off, one, all.
		repeat.setMessage(label("Repeat: " + new String[]{"off", "one", "all"}[state().has("repeat") ? state().get("repeat").getAsInt() : 0]));
		JsonArray rows = view.has("rows") ? view.getAsJsonArray("rows") : new JsonArray();
		for (int i = 0; i < 8; i++) {
			boolean exists = i < rows.size();
			tracks[i].visible = add[i].visible = exists;
			up[i].visible = down[i].visible = exists && !string("list").isEmpty();
			// In the library view the row button appears only for tracks whose snapshot marks them
			// shareable.
			remove[i].visible = exists && (!string("list").isEmpty() || (rows.get(i).getAsJsonObject().has("canShare") && rows.get(i).getAsJsonObject().get("canShare").getAsBoolean()));
			if (!exists) continue;
			JsonObject track = rows.get(i).getAsJsonObject();
			boolean shared = track.has("shared") && track.get("shared").getAsBoolean();
			remove[i].setMessage(label(string("list").isEmpty() ? (shared ? "S" : "P") : "-"));
			remove[i].setTooltip(Tooltip.create(label(string("list").isEmpty() ? (shared ? "Shared: click to make private" : "Private: click to share") : "Remove from this playlist")));
			String title = track.get("title").getAsString();
			// Fitted 10 pixels narrower than the button width of imageWidth - 232.
			tracks[i].setMessage(label(ScreenText.fit(title, imageWidth - 242, font::width)));
			tracks[i].setTooltip(Tooltip.create(label("Play: " + title)));
		}
	}

	@Override public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
		g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFF141B22);
		g.fill(leftPos, topPos, leftPos + imageWidth, topPos + 3, 0xFF48D6BC);
		// Heading: main view shows the playlist name or the library scope title; "help" and
		// unknown modals fall to "How to listen".
		String s = modal.isEmpty() ? (string("list").isEmpty() ? libraryTitle() : string("list")) : switch (modal) { case "sound" -> "Sound settings"; case "library" -> "Music library"; case "add" -> "Add track to a playlist"; case "create" -> "New playlist"; case "rename" -> "Rename playlist"; case "delete" -> "Delete playlist?"; default -> "How to listen"; };
		text(g, s, 8, 12, imageWidth - 80, 0xFFE8F2F5);
		if (!modal.isEmpty()) {
			if (modal.equals("sound")) {
				text(g, "Volume: " + volume() + "%", 24, 45, imageWidth - 48, 0xFF48D6BC);
				text(g, "Range: " + range() + " blocks", 24, 88, imageWidth - 48, 0xFF48D6BC);
				text(g, "Redstone and disc volume do not affect this player.", 24, 145, imageWidth - 48, 0xFFB9CDD8);
				text(g, "Headphones make only portable playback private.", 24, 165, imageWidth - 48, 0xFFB9CDD8);
			}
			if (modal.equals("library")) {
				text(g, "Private uploads are hidden in personal-library mode.", 24, 132, imageWidth - 48, 0xFFB9CDD8);
				text(g, "P / S beside your tracks toggles private / shared.", 24, 153, imageWidth - 48, 0xFFB9CDD8);
				text(g, "Private library does not mean private sound.", 24, 174, imageWidth - 48, 0xFFB9CDD8);
			}
			if (modal.equals("help")) {
				String[] lines = {"1. Put a blank disc in a Disc Writer.", "2. Choose a local file or paste a supported link, then Write.", "3. Return here: imported tracks appear in Server library.", "4. Choose Add to... next to a track, then select a playlist.", "Select a playlist on the left; click a track to play.", "Headphones make only your portable player private.", "Right-click headphones to equip them in your head slot."};
				for (int i = 0; i < lines.length; i++) text(g, lines[i], 16, 43 + i * 21, imageWidth - 32, 0xFFB9CDD8);
			}
			if (modal.equals("delete")) text(g, "Delete " + string("list") + "? Tracks stay in the server library.", 24, 56, imageWidth - 48, 0xFFB9CDD8);
			if (modal.equals("add") && lists().isEmpty()) text(g, "No playlists yet. Choose New playlist below.", 24, 65, imageWidth - 48, 0xFFB9CDD8);
			// Server messages show at the bottom of every modal.
			text(g, string("message"), 24, 214, imageWidth - 48, 0xFF48D6BC);
			return;
		}
		if (!view.has("rows") || view.getAsJsonArray("rows").isEmpty()) {
			String[] hint = string("list").isEmpty() ? new String[]{"No tracks here yet.", "Import music using a Disc Writer.", "Choose Help for the steps."} : new String[]{"This playlist is empty.", "Open Server library, then Add to...", "to choose tracks for this playlist."};
			for (int i = 0; i < hint.length; i++) text(g, hint[i], 123, 70 + i * 15, imageWidth - 140, 0xFFA0B5C3);
		}
		// Page is shown 1-based and the total is at least 1, so page 0 of 0 reads "1 / 1".
		text(g, (number("page") + 1) + " / " + Math.max(1, number("pages")) + "  " + string("message"), 123, 161, imageWidth - 190, 0xFFB9CDD8);
		text(g, string("title").isEmpty() ? "Choose a track to start listening" : string("title"), 8, 174, imageWidth - 16, 0xFF48D6BC);
		text(g, time(elapsed()) + " / " + time(number("duration")), 105, 211, 120, 0xFFA0B5C3);
		text(g, volume() + "%", imageWidth - 37, 188, 35, 0xFFA0B5C3);
	}

	private void text(GuiGraphicsExtractor g, String text, int x, int y, int max, int color) {
		// Every string is fitted to its max width, so long text ends in an ellipsis instead of
		// overflowing.
		g.text(font, ScreenText.fit(text, max, font::width), leftPos + x, topPos + y, color, false);
	}

	/**
	 * E.g. 125000 ms gives "2:05"; minutes are not wrapped into hours.
	 */
	private static String time(int ms) { return String.format(Locale.ROOT, "%d:%02d", ms / 60000, (ms / 1000) % 60); }

	/**
	 * Left empty; all panel text is drawn by extractBackground.
	 */
	protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {}

	@Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
		super.extractRenderState(g, mouseX, mouseY, partial);
		// Shows the full track title when hovering its line (y 174 to 182), since that line may be
		// truncated.
		if (!modal.isEmpty() || string("title").isEmpty() || mouseX < leftPos + 8 || mouseX >= leftPos + imageWidth - 8 || mouseY < topPos + 174 || mouseY >= topPos + 183) return;
		g.setTooltipForNextFrame(font, label(string("title")), mouseX, mouseY);
	}

	@Override public void removed() {
		// Later snapshots must not reach this closed screen, so the callback becomes a no-op.
		ModernNetwork.screen = ignored -> {};
		super.removed();
	}
}
