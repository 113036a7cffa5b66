/*
 * Holds an integer current version with two strings for upgrade info and type. The strings start
 * null while the int starts at zero, so reads before the setters run must handle null.
 */
package net.zennotia.reader.api.response;

public class UpgradeData {
    private int currentVersion;
    private String upgradeInfo;
    private String upgradeType;

    public int getCurrentVersion() {
        return currentVersion;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }
}
