/*
 * List of recharge packages plus the position of a default one.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class RechargePackageData {

    /**
     * An int position that is not checked against the size of bookCoinPackages; it is 0 if never
     * set.
     */
    private int defaultPackagePos;

    private List<RechargePackage> bookCoinPackages = new ArrayList<>();

    public List<RechargePackage> getBookCoinPackages() {
        return bookCoinPackages;
    }

    public int getDefaultPackagePos() {
        return defaultPackagePos;
    }

    public void setBookCoinPackages(List<RechargePackage> bookCoinPackages) {
        this.bookCoinPackages = bookCoinPackages;
    }

    public void setDefaultPackagePos(int defaultPackagePos) {
        this.defaultPackagePos = defaultPackagePos;
    }
}
