// Stand-in for FML.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private ModConfig() {}
}
