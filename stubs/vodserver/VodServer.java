// Stand-in for the VOD server: a small HTTP server (the JDK's) on 127.0.0.1 that serves a catalogue file.
// GROUPS gives the catalogue's groups, each tag's url pointing back at GROUP_CHANNELS for its id;
// GROUP_CHANNELS plus an id gives the channels listed under that id, or an empty body.
package vodserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import repository.UrlFactory;

public class VodServer {
    public final HttpServer server;
    public final String address;

    public VodServer(Path catalogue) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(catalogue)).getAsJsonObject();
        JsonObject channels = data.getAsJsonObject("channels");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        String channelsPath = UrlFactory.baseUrl(UrlFactory.Endpoint.GROUP_CHANNELS);
        JsonArray groups = data.getAsJsonArray("groups");
        for (JsonElement group : groups) {
            for (JsonElement tag : group.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = tag.getAsJsonObject();
                item.addProperty("url", address + channelsPath + item.get("id").getAsInt());
            }
        }
        server.createContext(UrlFactory.baseUrl(UrlFactory.Endpoint.GROUPS), exchange -> reply(exchange, groups.toString()));
        server.createContext(channelsPath, exchange -> {
            JsonElement list = channels.get(exchange.getRequestURI().getPath().substring(channelsPath.length()));
            reply(exchange, list == null ? "" : list.toString());
        });
        server.start();
    }

    public static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }
}
