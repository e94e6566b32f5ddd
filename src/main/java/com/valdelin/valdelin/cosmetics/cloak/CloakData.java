/*
 * Tracks a per-player deadline and turns the time left until it into a cape wave angle, with a
 * cycle length that depends on how the player moves.
 */
package com.valdelin.valdelin.cosmetics.cloak;

import net.minecraft.client.entity.AbstractClientPlayer;

public final class CloakData {
	public AbstractClientPlayer player;
	public long time;
	
	public CloakData(AbstractClientPlayer player) {
	
		this.player = player;
		time = System.currentTimeMillis();
	}

	public float getCapeWavePhase() {
        boolean moving = Math.abs(player.motionX) > 0.0D || Math.abs(player.motionZ) > 0.0D;

        long cycle = 1000;
        if (moving) {
            if (player.isSprinting()) {
                cycle *= 5;
            } else if (player.isSneaking()) {
                cycle *= 35;
            } else {
                cycle *= 7;
            }
        } else {
            cycle *= 25;
        }

        long curtime = System.currentTimeMillis();

        // When the deadline passes, a new cycle starts. For example, walking gives a cycle of 7000
        // ms, so 3500 ms left returns 3500 / 7000 * 380 = 190 degrees, counting down toward 0.
        if (time < curtime) {
            time = curtime + cycle;
        }

        float delta = time - curtime;
        return delta / cycle * 380; // Degrees
    }
	
	public AbstractClientPlayer getClientPlayer() {
		return player;
	}

}
