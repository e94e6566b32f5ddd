// Stand-in for the client's socket server (not part of this project): plain, enough for the client to run.
// Listens on loopback and speaks one line of JSON per message, {"name": ..., "values": {...}}, answering
// from stub/server/data.json. On each connection it first sends isVerified, verify and rclnti.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class StubServer implements Closeable {
    private static final List<String> TEXT_TYPES = java.util.Arrays.asList("NAMETAG", "EMOTE");

    private final ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final JsonObject data;
    private final File images = Files.createTempDirectory("stub-server").toFile();

    /** Every message the clients sent, in order. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    public StubServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        images.deleteOnExit();
        for (Map.Entry<String, JsonElement> type : data.getAsJsonObject("cosmetics").entrySet()) {
            if (TEXT_TYPES.contains(type.getKey())) {
                continue;
            }
            for (Map.Entry<String, JsonElement> cosmetic : type.getValue().getAsJsonObject().entrySet()) {
                BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
                java.awt.Graphics graphics = image.getGraphics();
                graphics.setColor(Color.decode(cosmetic.getValue().getAsString()));
                graphics.fillRect(0, 0, 64, 32);
                File file = new File(images, cosmetic.getKey() + ".png");
                ImageIO.write(image, "png", file);
                file.deleteOnExit();
            }
        }
        Thread accept = new Thread(this::acceptLoop, "Stub server");
        accept.setDaemon(true);
        accept.start();
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The file: URL of a cosmetic's image. */
    public String imageUrl(String cosmetic) throws IOException {
        return new File(images, cosmetic + ".png").toURI().toURL().toString();
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                Thread client = new Thread(() -> serve(socket), "Stub server client");
                client.setDaemon(true);
                client.start();
            }
        } catch (IOException closed) {
        }
    }

    private void serve(Socket socket) {
        String clientUuid = null;
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            send(out, "isVerified", new JsonObject());
            send(out, "verify", new JsonObject());
            send(out, "rclnti", new JsonObject());
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                received.add(message);
                String name = message.get("name").getAsString();
                JsonObject values = message.getAsJsonObject("values");
                JsonObject answer = new JsonObject();
                switch (name) {
                    case "clientInfo":
                        clientUuid = values.get("uuid").getAsString();
                        continue;
                    case "getAllCosmetics":
                        for (Map.Entry<String, JsonElement> type : data.getAsJsonObject("cosmetics").entrySet()) {
                            JsonArray ids = new JsonArray();
                            type.getValue().getAsJsonObject().keySet().forEach(ids::add);
                            answer.add(type.getKey(), ids);
                        }
                        break;
                    case "getPlayerCosmetics":
                        answer = playerCosmetics(values.get("uuid").getAsString());
                        if (answer == null) {
                            continue;
                        }
                        break;
                    case "groupGetAll":
                        answer.add("groups", data.get("groups"));
                        break;
                    case "getSelectedGroup":
                        answer.add("group", data.get("selectedGroup"));
                        break;
                    case "getSelectedGroupMembers":
                        answer.add("members", data.getAsJsonObject("groups").get(data.get("selectedGroup").getAsString()));
                        break;
                    case "getSelectedTags":
                        answer.add("tags", data.get("selectedTags"));
                        break;
                    case "selectCosmetic":
                        if (clientUuid == null) {
                            continue;
                        }
                        synchronized (data) {
                            JsonObject players = data.getAsJsonObject("players");
                            if (!players.has(clientUuid)) {
                                players.add(clientUuid, new JsonObject());
                            }
                            players.getAsJsonObject(clientUuid).add(values.get("cosmeticType").getAsString(), values.get("cosmeticID"));
                        }
                        name = "getPlayerCosmetics";
                        answer = playerCosmetics(clientUuid);
                        break;
                    default:
                        continue;
                }
                send(out, name, answer);
            }
        } catch (IOException closed) {
        }
    }

    /** A player's selection with the image URLs and texts, or null for a player the data does not know. */
    private JsonObject playerCosmetics(String uuid) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("uuid", uuid);
        synchronized (data) {
            JsonObject player = data.getAsJsonObject("players").getAsJsonObject(uuid);
            if (player == null) {
                return null;
            }
            for (String type : data.getAsJsonObject("cosmetics").keySet()) {
                String id = player.has(type) ? player.get(type).getAsString() : "";
                answer.addProperty(type, id);
                if (id.isEmpty()) {
                    continue;
                }
                if (TEXT_TYPES.contains(type)) {
                    answer.addProperty(type + "_text", data.getAsJsonObject("cosmetics").getAsJsonObject(type).get(id).getAsString());
                } else {
                    answer.addProperty(type + "_url", imageUrl(id));
                }
            }
        }
        return answer;
    }

    private static void send(Writer out, String name, JsonObject values) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("name", name);
        message.add("values", values);
        out.write(message + "\n");
        out.flush();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
