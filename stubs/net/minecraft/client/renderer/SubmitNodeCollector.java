// Stand-in for Minecraft: collects draw calls; there is no renderer.
package net.minecraft.client.renderer;

public interface SubmitNodeCollector {}
