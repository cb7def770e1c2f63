// Stand-in for Create.
package com.simibubi.create.content.contraptions;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Concrete here; Create's Contraption is abstract.
 */
public class Contraption {
    private final Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks = new LinkedHashMap<>();

    public Map<BlockPos, StructureTemplate.StructureBlockInfo> getBlocks() { return blocks; }
}
