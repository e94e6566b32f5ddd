/*
 * Reads a rally point out of chat text into shared static state. process returns early unless the
 * message contains every word built from requiredWords, ignoring case. It then takes the message's
 * last run of non-whitespace characters and splits it on commas. Only exactly three parts are
 * parsed as integers into rallyPoint, after which last gets the current time and active is set.
 * clear resets last and active but leaves rallyPoint as it was.
 */
package com.valdelin.valdelin.module.factions.pvp.minecadia;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class FRally {

    /**
     * With find this picks the trailing run of non-whitespace, so "x 10,64,-20" yields
     * "10,64,-20"; a message ending in whitespace yields an empty match.
     */
    private static final Pattern regex = Pattern.compile("[^\\s]*$");
    public static final BlockPos.MutableBlockPos rallyPoint = new BlockPos.MutableBlockPos();

    public static final AtomicBoolean active = new AtomicBoolean(false);
    public static final AtomicLong last = new AtomicLong(0);

    private static final byte requiredWords[][] = {{99, 111, 111, 114, 100, 115}, {97, 114, 101,}};

    public static void process(final String message) throws Throwable {
        for (byte[] wordBytes : requiredWords) {
            final String word = new String(wordBytes);
            if (!message.toLowerCase().contains(word.toLowerCase()))
                return;
        }

        System.out.println(message);
        final Matcher matcher = regex.matcher(message);
        if (matcher.find()) {
            if (matcher.group(0) == null)
                return;

            final String match = matcher.group(0);

            final String[] strings = match.split(",");
            // A trailing comma as in "10,64," gives two parts because split drops trailing empty
            // strings, so nothing is set.
            if (strings.length != 3)
                return;

            final int[] coords = new int[3];
            // A part that is not an integer makes parseInt throw out of process before any state
            // changes.
            for (int i = 0; i < 3; ++i)
                coords[i] = Integer.parseInt(strings[i]);

            rallyPoint.set(coords[0], coords[1], coords[2]);
            last.set(System.currentTimeMillis());
            active.set(true);
        }
    }

    public static void clear() {
        last.set(0);
        active.set(false);
    }
}
