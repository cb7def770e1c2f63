// Stand-in for Minecraft: the outcome of using an item or block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, SUCCESS_SERVER, CONSUME, PASS, FAIL;

    public boolean consumesAction() { return this == SUCCESS || this == SUCCESS_SERVER || this == CONSUME; }
}
