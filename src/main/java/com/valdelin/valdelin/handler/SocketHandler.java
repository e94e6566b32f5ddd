package com.valdelin.valdelin.handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.events.SocketMessageEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Session;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The link to the client's server. Each message is one line of JSON, {"name": ..., "values": {...}},
 * both ways. The server is named by the system properties orbit.socket.host and orbit.socket.port;
 * without them the client stays offline and drops what it sends.
 */
public final class SocketHandler extends Handler {
	public static final String HOST_PROPERTY = "orbit.socket.host";
	public static final String PORT_PROPERTY = "orbit.socket.port";

	/**
	 * Messages read from the server, posted as events at the start of the next client tick so that
	 * listeners run on the client thread.
	 */
	private final Queue<SocketMessageEvent> received = new ConcurrentLinkedQueue<>();

	/**
	 * Lines sent while the connection is still being made; written once it is up.
	 */
	private final List<String> pending = new ArrayList<>();

	private Writer writer;
	private boolean connecting;

	public SocketHandler() {
		String host = System.getProperty(HOST_PROPERTY);
		String port = System.getProperty(PORT_PROPERTY);
		// With either property missing, writer stays null and connecting stays false, so send
		// drops every line.
		if (host == null || port == null) {
			return;
		}
		connecting = true;
		// Connecting on a daemon thread keeps pre-init from waiting on the network and never holds
		// the JVM open.
		Thread thread = new Thread(() -> connect(host, Integer.parseInt(port)), "Orbit socket");
		thread.setDaemon(true);
		thread.start();
	}

	private void connect(String host, int port) {
		try (Socket socket = new Socket(host, port)) {
			// This uses the same lock as send, so a line is never queued after the flush, and
			// queued lines go out before any new one.
			synchronized (this) {
				writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
				connecting = false;
				for (String line : pending) {
					write(line);
				}
				pending.clear();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				JsonObject message = JsonParser.parseString(line).getAsJsonObject();
				JsonElement values = message.get("values");
				// A message without a name is not passed on.
				if (message.has("name")) {
					// Values that are missing or not an object become an empty object, so
					// listeners always get an object.
					received.add(new SocketMessageEvent(message.get("name").getAsString(), values != null && values.isJsonObject() ? values.getAsJsonObject() : new JsonObject()));
				}
			}
		} catch (IOException err) {
			err.printStackTrace();
		} finally {
			// Once the link ends or fails, later sends are dropped and the queued lines are
			// discarded.
			synchronized (this) {
				writer = null;
				connecting = false;
				pending.clear();
			}
		}
	}

	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// Only the START phase drains the queue, so it is emptied once per tick.
		if (event.phase != TickEvent.Phase.START) {
			return;
		}
		SocketMessageEvent message;
		// Messages that arrive while draining are posted in this same pass.
		while ((message = received.poll()) != null) {
			MinecraftForge.EVENT_BUS.post(message);
		}
	}

	public synchronized void send(String name, JsonObject values) {
		JsonObject message = new JsonObject();
		message.addProperty("name", name);
		message.add("values", values);
		// For example, send("clientInfo", values) writes {"name":"clientInfo","values":{...}} as a
		// single line.
		String line = OrbitAPI.get().getGson().toJson(message);
		if (writer != null) {
			write(line);
		} else if (connecting) {
			// With no connection and none being made, the line is dropped.
			pending.add(line);
		}
	}

	/**
	 * Tells the server who is playing: the signed-in player's name and UUID.
	 */
	public void sendClientInfo() {
		Session session = Minecraft.getMinecraft().getSession();
		JsonObject values = new JsonObject();
		values.addProperty("name", session.getUsername());
		values.addProperty("uuid", session.getProfile().getId().toString());
		send("clientInfo", values);
	}

	private void write(String line) {
		try {
			// The newline ends the message. The flush sends it right away instead of leaving it in
			// the writer's buffer.
			writer.write(line + "\n");
			writer.flush();
		} catch (IOException err) {
			err.printStackTrace();
		}
	}
}
