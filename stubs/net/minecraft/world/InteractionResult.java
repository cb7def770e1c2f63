// Stand-in for Minecraft.
package net.minecraft.world;

/**
 * An enum here; Minecraft's result is an interface of result types.
 */
public enum InteractionResult {
    SUCCESS, SUCCESS_SERVER, CONSUME, PASS, FAIL;

    public boolean consumesAction() { return this == SUCCESS || this == SUCCESS_SERVER || this == CONSUME; }
}
