/*
 * Holds the outcome of submitting an invitation code as a single result string.
 */
package net.zennotia.reader.api.response;

public class FillInvitationCodeData {

    /**
     * A free-form result code such as "rewarded", "duplicate", "self" or "limit"; null until set.
     */
    private String result;

    public String getResult() {
        return result;
    }
}
