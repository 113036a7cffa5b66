package net.zennotia.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.device.ReaderUserPrefs;
import c.c.a.a.c_2;
import net.zennotia.reader.TestServer;
import net.zennotia.reader.ui.activity.SubscriptionActivity;

/** The account screens against the server stand-in, with billing, Alipay and AdMob stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void server() {
        TestServer.start();
    }

    /** Runs the main looper until the condition holds (server replies arrive on pool threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void subscriptionListsPlansAndBillingEndsUnpaid() throws Exception {
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        waitFor(() -> screen.pageContainer.getVisibility() == View.VISIBLE);
        assertEquals(3, screen.adapter.getItemCount());
        assertEquals("remove_ad_quarter", screen.removeAdSets.get(1).getSkuId());

        screen.rechargeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.purchasing);
        assertEquals("bronze", ReaderUserPrefs.getMemberType(screen));
        assertTrue(ReaderUserPrefs.hasAd(screen));

        // Only a test's own approval makes a flow pay: then the purchase is acknowledged and ads go.
        c_2.approveNextPurchase();
        screen.rechargeButton.performClick();
        waitFor(() -> !ReaderUserPrefs.hasAd(screen));
        assertEquals("gold", ReaderUserPrefs.getMemberType(screen));
    }
}
