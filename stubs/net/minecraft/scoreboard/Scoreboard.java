// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, ScorePlayerTeam> teams = new HashMap<>();
    private final Map<String, ScorePlayerTeam> teamMemberships = new HashMap<>();

    /**
     * A taken name is overwritten here; the game throws IllegalArgumentException.
     */
    public ScorePlayerTeam createTeam(String name) {
        ScorePlayerTeam team = new ScorePlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    public boolean addPlayerToTeam(String player, String newTeam) {
        if (!teams.containsKey(newTeam)) {
            return false;
        }
        teamMemberships.put(player, teams.get(newTeam));
        return true;
    }

    public ScorePlayerTeam getPlayersTeam(String player) {
        return teamMemberships.get(player);
    }
}
