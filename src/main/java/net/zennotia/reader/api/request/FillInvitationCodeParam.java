/*
 * Carries one invitation code, sent as encrypted JSON through the inherited toEncryptedData; the
 * code is stored as given, including null or empty.
 */
package net.zennotia.reader.api.request;

public class FillInvitationCodeParam extends BaseParam {
    private String invitationCode;

    public FillInvitationCodeParam(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
