/*
 * Shortens text to a pixel width with a trailing ellipsis, measuring through a caller-supplied
 * function.
 */
package dev.jalvino.customjukeboxdiscs.client.screen;

import java.util.function.ToIntFunction;

public final class ScreenText {
	private ScreenText() {}

	/** Truncate only on code-point boundaries, but measure the suffix exactly. */
	public static String fit(String text, int width, ToIntFunction<String> measure) {
		if (measure.applyAsInt(text) <= width) return text;
		String ellipsis = "…";
		if (measure.applyAsInt(ellipsis) > width) return "";
		int end = text.length();
		// Drops one code point per step until text plus ellipsis fits.
		while (end > 0 && measure.applyAsInt(text.substring(0, end) + ellipsis) > width) {
			end = text.offsetByCodePoints(end, -1);
		}
		return text.substring(0, end) + ellipsis;
	}
}
