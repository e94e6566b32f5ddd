// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.core.util;

import java.util.ArrayList;
import java.util.List;

public class BlockPosHelper {
    /** Every position from the first corner to the second, both included. */
    public static Iterable<MBlockPos> getAllInBox(int fromX, int fromY, int fromZ, int toX, int toY, int toZ) {
        List<MBlockPos> list = new ArrayList<>();
        // Each step makes a new position here; Schematica reuses one mutable position.
        for (int x = Math.min(fromX, toX); x <= Math.max(fromX, toX); x++) {
            for (int y = Math.min(fromY, toY); y <= Math.max(fromY, toY); y++) {
                for (int z = Math.min(fromZ, toZ); z <= Math.max(fromZ, toZ); z++) {
                    list.add(new MBlockPos(x, y, z));
                }
            }
        }
        return list;
    }
}
