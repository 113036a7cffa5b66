// Stand-in for the app's backend: accounts and their state (bookshelf, coins, coupons, sign-ins,
// watched ads, invitations, requests), kept in memory, one per device. Not the real service.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    static class Account {
        String token;
        long memberId;
        int bookCoin;
        int bookCoupon;
        String invitationCode;
        boolean redeemed;          // has redeemed someone's code
        int invitationCount;       // redemptions of this account's own code
        long signDay = Long.MIN_VALUE;
        int signDays;
        long adDay = Long.MIN_VALUE;
        int adCount;
        JsonArray cates = new JsonArray();
        final List<JsonObject> bookshelf = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();   // newest first
        final Set<Long> purchasedChapters = new HashSet<>();
        final List<JsonObject> bookRequests = new ArrayList<>();
    }

    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Account> byCode = new HashMap<>();
    private final Map<String, Account> byDevice = new HashMap<>();
    private long nextMemberId = 10001;

    Account account(String token) {
        return token == null ? null : byToken.get(token);
    }

    Account byDevice(String deviceId) {
        return deviceId == null ? null : byDevice.get(deviceId);
    }

    Account create(int bookCoin, int bookCoupon, String deviceId) {
        Account a = new Account();
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.memberId = nextMemberId++;
        a.bookCoin = bookCoin;
        a.bookCoupon = bookCoupon;
        a.invitationCode = "IV" + a.memberId;
        byToken.put(a.token, a);
        byCode.put(a.invitationCode, a);
        if (deviceId != null) {
            byDevice.put(deviceId, a);
        }
        return a;
    }

    Account byInvitationCode(String code) {
        return code == null ? null : byCode.get(code.trim().toUpperCase());
    }

    static long today() {
        return LocalDate.now().toEpochDay();
    }

    /** Days of the current 7-day sign-in run: it lapses after a missed day, and a full run restarts the next day. */
    static int signDays(Account a) {
        long today = today();
        if (a.signDay == today || (a.signDay == today - 1 && a.signDays < 7)) {
            return a.signDays;
        }
        return 0;
    }

    static int adCount(Account a) {
        return a.adDay == today() ? a.adCount : 0;
    }

    static void addRecord(Account a, String desc) {
        a.records.add(0, Catalogue.o("desc", desc, "time", System.currentTimeMillis()));
    }
}
