/*
 * Pairs an upload-success flag with a remaining book-coin count; both read false and zero until
 * set, and the count is stored as given, without range checks.
 */
package net.zennotia.reader.api.response;

public class UploadOrderData {

    private int remainingBookCoin;
    private boolean uploadSuccess;

    public int getRemainingBookCoin() {
        return remainingBookCoin;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setRemainingBookCoin(int remainingBookCoin) {
        this.remainingBookCoin = remainingBookCoin;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
