// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.scoreboard;

public class ScorePlayerTeam {
    private final Scoreboard theScoreboard;
    private final String registeredName;

    public ScorePlayerTeam(Scoreboard scoreboard, String name) {
        this.theScoreboard = scoreboard;
        this.registeredName = name;
    }

    public String getTeamName() {
        return registeredName;
    }
}
