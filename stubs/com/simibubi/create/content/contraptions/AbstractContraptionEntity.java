// Stand-in for Create: local positions are offsets from the entity.
package com.simibubi.create.content.contraptions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractContraptionEntity extends Entity {
    private final Contraption contraption;

    protected AbstractContraptionEntity(Level level, Contraption contraption) { super(level); this.contraption = contraption; }

    public Contraption getContraption() { return contraption; }

    /**
     * No rotation is applied and partialTicks is ignored, unlike Create.
     */
    public Vec3 toGlobalVector(Vec3 local, float partialTicks) { return local.add(getX(), getY(), getZ()); }
}
