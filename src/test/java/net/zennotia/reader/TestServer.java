/*
 * Shares one NovelServer between all tests in the JVM and gives them helpers built around it.
 * start creates the server the first time only, points reader.api at it and gives the test a fresh
 * ANDROID_ID, so each test logs in to its own account. call turns the callback style of
 * HttpService into a blocking call. login and closeStores bracket a test's use of the app's
 * singletons, and waitFor drives the Robolectric main looper while a condition is pending.
 */
package net.zennotia.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import net.zennotia.reader.api.Callback;
import net.zennotia.reader.api.HttpService;
import net.zennotia.reader.api.request.BaseReq;
import net.zennotia.reader.api.response.BaseResp;
import net.zennotia.reader.api.response.LoginData;
import net.zennotia.reader.cache.sqlite.database.ReaderRoom;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.device.ReaderUserPrefs;
import reader.store.RecordStore;
import reader.store.SettingsPrefs;
import reader.util.Prefs;
import stub.server.NovelServer;

/** The server stand-in, started once on a free port, with reader.api pointed at it. */
public final class TestServer {
    /**
     * Created on the first start and reused for the rest of the run.
     */
    private static NovelServer server;
    /**
     * How many device ids have been handed out; it only grows, so no two tests share an id.
     */
    private static int devices;

    /** Also gives the test a device, and so an account, of its own. */
    public static synchronized NovelServer start() {
        if (server == null) {
            server = NovelServer.start(0);
        }
        // Set on every start, even when the server is reused, because a test may have pointed the
        // property elsewhere.
        System.setProperty("reader.api", server.getApi());
        newDevice();
        return server;
    }

    /** The stand-in keeps one account per device: the next login on a new device makes a new one. */
    public static synchronized void newDevice() {
        // Ids run "device1", "device2" and so on; the pre-increment means none is "device0".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device" + ++devices);
    }

    /** Runs an HttpService call and waits for its reply body; null on failure. */
    public static String call(Consumer<Callback> request) {
        CountDownLatch done = new CountDownLatch(1);
        // An array so the anonymous callback can write to it; it stays null on failure or when no
        // reply comes.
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
        try {
            // The await result is ignored: after 15 s without a reply the method returns null,
            // just as on failure.
            done.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return body[0];
    }

    /** A new account on the stand-in, stored as the app's own (as the splash screen does). */
    public static String login(Context context) {
        // If the reply cannot be parsed, getData gives null and the next line throws
        // NullPointerException, failing the test at login.
        LoginData login = BaseResp.getData(call(cb -> HttpService.login(new BaseReq(context), cb, 1)), LoginData.class);
        ReaderUserPrefs.saveAccount(context, login.getToken(), login.getMemberId(), login.getMemberType(),
                login.getBookCoin(), login.getBookCoupon());
        return login.getToken();
    }

    /** The app's singletons hold one test's application and files; the next test gets its own. */
    public static void closeStores() {
        // Room is closed and cleared, and the other stores are only cleared. The next getInstance
        // then builds each against the next test's application.
        if (ReaderRoom.instance != null) {
            ReaderRoom.instance.close();
            ReaderRoom.instance = null;
        }
        Prefs.instance = null;
        SettingsPrefs.instance = null;
        RecordStore.instance = null;
    }

    /** Runs the main looper (its clock too) until the condition holds; server replies come in meanwhile. */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is 20 s of real time, checked before every round.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the looper clock 50 ms runs delayed posts as well as due ones, and the
            // short sleep gives the network threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
