package net.zennotia.reader;

import net.zennotia.reader.api.Callback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stub.server.NovelServer;

/** The server stand-in, started once on a free port, with reader.api pointed at it. */
public final class TestServer {
    private static NovelServer server;

    public static synchronized NovelServer start() {
        if (server == null) {
            server = NovelServer.start(0);
        }
        System.setProperty("reader.api", server.getApi());
        return server;
    }

    /** Runs an HttpService call and waits for its reply body; null on failure. */
    public static String call(Consumer<Callback> request) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] body = new String[1];
        request.accept(new Callback() {
            @Override
            public void onSuccess(String json, int id) {
                body[0] = json;
                done.countDown();
            }

            @Override
            public void onFailure(int id) {
                done.countDown();
            }
        });
        done.await(15, TimeUnit.SECONDS);
        return body[0];
    }
}
