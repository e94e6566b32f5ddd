// Stand-in for Minecraft 1.8.9 (the game supplies the real class); plain, enough for the client to run.
package net.minecraft.scoreboard;

public class ScoreObjective {
    private final String name;

    public ScoreObjective(Scoreboard scoreboard, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
