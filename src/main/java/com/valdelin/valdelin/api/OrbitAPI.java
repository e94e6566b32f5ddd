package com.valdelin.valdelin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdelin.valdelin.handler.Handler;
import com.valdelin.valdelin.handler.SocketHandler;
import com.valdelin.valdelin.util.StringUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;

/**
 * What the client offers its modules; the mod class Orbit is the one instance.
 */
public abstract class OrbitAPI {

    /**
     * Fetched when the class loads, so Minecraft.getMinecraft must already return the game by
     * then.
     */
    public static final Minecraft minecraft = Minecraft.getMinecraft();

    private static OrbitAPI instance;

    private final Gson gson = new GsonBuilder().create();

    /**
     * Daemon threads never keep the JVM running; the cached pool adds a thread whenever every
     * existing one is busy.
     */
    private final ExecutorService jobs = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Orbit job");
        thread.setDaemon(true);
        return thread;
    });

    protected OrbitAPI() {
        // The most recently built instance wins; get() returns null until one is built.
        instance = this;
    }

    public static OrbitAPI get() {
        return instance;
    }

    /**
     * Shows a chat line on this client only; '&' colour and format codes become '§' codes.
     */
    public void sendMessage(String message) {
        minecraft.ingameGUI.getChatGUI().printChatMessage(new ChatComponentText(StringUtils.getInstance().colorize(message)));
    }

    /**
     * The link to the client's server, built in pre-init.
     */
    public SocketHandler getSocketHandler() {
        return Handler.getHandler(SocketHandler.class);
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Runs the job on a background thread; anything it throws goes to onError.
     */
    public <T> void submitJob(Callable<T> job, Consumer<Throwable> onError) {
        // The job's result is discarded, and onError runs on the job thread, not the client
        // thread.
        jobs.submit(() -> {
            try {
                job.call();
            } catch (Throwable err) {
                onError.accept(err);
            }
        });
    }
}
