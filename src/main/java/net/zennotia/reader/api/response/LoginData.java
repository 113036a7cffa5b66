/*
 * Login response values: coin and coupon balances, a due time, an ad flag, a member id and type,
 * and a token string.
 */
package net.zennotia.reader.api.response;

public class LoginData {

    /**
     * Balances are ints and default to 0 when never set.
     */
    private int bookCoin;
    private int bookCoupon;
    /**
     * Stored as a long with no unit fixed by this class; 0 when never set.
     */
    private long dueTime;
    private boolean hasAd;
    private long memberId;
    private String memberType;
    /**
     * Kept as a plain String with no checking in its setter.
     */
    private String token;

    public int getBookCoin() {
        return bookCoin;
    }

    public int getBookCoupon() {
        return bookCoupon;
    }

    public long getDueTime() {
        return dueTime;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getToken() {
        return token;
    }

    public boolean isHasAd() {
        return hasAd;
    }

    public void setBookCoin(int bookCoin) {
        this.bookCoin = bookCoin;
    }

    public void setBookCoupon(int bookCoupon) {
        this.bookCoupon = bookCoupon;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
