/*
 * Runs deferred tasks on client ticks after a given number of ticks. scheduleTask adds a countdown
 * and task to a static list; each START tick decrements every countdown, then runs and removes the
 * tasks whose count falls below 1.
 */
package com.valdelin.valdelin.util;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public final class Scheduler {
    private static final List<FinalPair<AtomicInteger, Runnable>> tasks = new ObjectArrayList<>();

    public static void scheduleTask(Runnable task, int delay) {
        tasks.add(new FinalPair<>(new AtomicInteger(delay), task));
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.START)
            return;
        try {
            tasks.removeIf(pair -> {
                // A delay of 3 counts 2, 1, 0 and runs on the third tick; 0 or negative runs on
                // the next tick. A task that throws is logged and still removed.
                if (pair.first.decrementAndGet() < 1) {
                    try {
                        pair.second.run();
                    } catch (Throwable err) {
                        err.printStackTrace();
                    }
                    return true;
                }
                return false;
            });
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }
}
