/*
 * Builds the SERVER config spec: creating INSTANCE defines personalLibrary on the shared builder,
 * and SPEC is then built from that builder.
 */
package dev.jalvino.customjukeboxdiscs.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Server settings, registered as the mod's SERVER config. */
public final class ServerConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * INSTANCE must come before SPEC, since build only includes values already defined on the
     * builder.
     */
    public static final ServerConfig INSTANCE = new ServerConfig(BUILDER);
    public static final ModConfigSpec SPEC = BUILDER.build();

    public final ModConfigSpec.BooleanValue personalLibrary;

    private ServerConfig(ModConfigSpec.Builder builder) {
        personalLibrary = builder.comment("Hide each player's private uploads from other players who are not operators.").define("personalLibrary", false);
    }

    public boolean personalLibrary() { return personalLibrary.get(); }
}
