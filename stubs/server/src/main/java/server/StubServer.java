// Backend stand-in: an in-memory HTTP server for the app's API, for tests and local runs.
package server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public final class StubServer {
    private final State state = new State();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        Router router = new Router(state);
        Account.routes(router, state);
        Classes.routes(router, state);
        Groups.routes(router, state);
        Files.routes(router, state);
        Reviews.routes(router, state);
        Common.routes(router, state);
        Parents.routes(router, state);
        Notices.routes(router, state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", router::serve);
        http.createContext(Files.PATH, ex -> Files.serve(ex, state));
        state.baseUrl = baseUrl();
        for (State.Item item : state.items) item.image = Files.url(state, item.image);
        http.start();
        // Settings read at the start: -Dstub.update=<UpdateVo JSON> offers that version, -Dstub.update.apk=<file> its APK.
        String offer = System.getProperty("stub.update"), apk = System.getProperty("stub.update.apk");
        if (offer != null && apk != null) {
            setUpdate(offer, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(apk)));
        } else if (offer != null) {
            setUpdate(offer);
        }
    }

    /** Starts serving on the loopback port (0 = a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code sent to the phone, for any purpose; null if none. */
    public String smsCode(String tel) {
        synchronized (state) {
            return state.lastCodes.get(tel);
        }
    }

    /** Offers this app version (UpdateVo JSON) to older apps asking upgradeCheck; null offers none. */
    public void setUpdate(String updateVoJson) {
        synchronized (state) {
            state.update = updateVoJson == null ? null : JsonParser.parseString(updateVoJson).getAsJsonObject();
        }
    }

    /** Offers this app version with its APK, which the stand-in serves itself at the offer's updateUrl. */
    public void setUpdate(String updateVoJson, byte[] apk) {
        synchronized (state) {
            setUpdate(updateVoJson);
            String key = "apk/pgjl-" + state.update.get("versionCode").getAsString() + ".apk";
            state.files.put(key, apk);
            state.update.addProperty("updateUrl", Files.url(state, key));
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }
}
