/*
 * Response data for invitations: a code string, the current and maximum invitation counts, and two
 * benefit amounts.
 */
package net.zennotia.reader.api.response;

public class InvitationInfoData {

    private String invitationCode;

    /**
     * No setter checks invitationCount against maxInvitationCount, so values are stored exactly as
     * given.
     */
    private int invitationCount;

    private int maxInvitationCount;

    /**
     * singleBenefit and totalBenefit are independent fields; totalBenefit is stored, not computed
     * from singleBenefit times invitationCount.
     */
    private int singleBenefit;

    private int totalBenefit;

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getInvitationCount() {
        return invitationCount;
    }

    public int getMaxInvitationCount() {
        return maxInvitationCount;
    }

    public int getSingleBenefit() {
        return singleBenefit;
    }

    public int getTotalBenefit() {
        return totalBenefit;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setInvitationCount(int invitationCount) {
        this.invitationCount = invitationCount;
    }

    public void setMaxInvitationCount(int maxInvitationCount) {
        this.maxInvitationCount = maxInvitationCount;
    }

    public void setSingleBenefit(int singleBenefit) {
        this.singleBenefit = singleBenefit;
    }

    public void setTotalBenefit(int totalBenefit) {
        this.totalBenefit = totalBenefit;
    }
}
