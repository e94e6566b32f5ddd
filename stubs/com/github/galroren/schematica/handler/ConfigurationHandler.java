// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica.handler;

import com.valdelin.valdelin.module.schematic.Printer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.minecraft.block.Block;

public class ConfigurationHandler {
    /** The folder the schematics are loaded from: schematics/ in the game's folder. */
    public static File schematicDirectory = canonical(new File("schematics"));
    /** Blocks the renderer treats as air. */
    public static final Set<Block> extraAirBlockList = new HashSet<>();
    /** The hotbar slots the printer may swap blocks into, slot 1 first. */
    public static boolean[] swapSlots = new boolean[9];
    public static final Queue<Integer> swapSlotsQueue = new ArrayDeque<>();

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    public static boolean isExtraAirBlock(Block block) {
        return extraAirBlockList.contains(block);
    }

    /** Reads the swap slots from the Printer module's settings; the queue holds the chosen slot indices. */
    public static void loadConfigurationSwapSlots() {
        swapSlotsQueue.clear();
        if (Printer.getInstance() == null) {
            return;
        }
        swapSlots = Printer.getInstance().getSwapSlotsArr();
        for (int i = 0; i < swapSlots.length; i++) {
            if (swapSlots[i]) {
                swapSlotsQueue.offer(i);
            }
        }
    }
}
