// Stand-in for Minecraft.
package net.minecraft.client.model.geom;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;

    public ModelPart(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
}
