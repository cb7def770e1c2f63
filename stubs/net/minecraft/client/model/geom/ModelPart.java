// Stand-in for Minecraft: a model part's pivot (in pixels) and rotation (in radians).
package net.minecraft.client.model.geom;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;

    public ModelPart(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
}
