/*
 * One recharge option: an amount with an extra amount, a first-recharge flag, a price string, a
 * SKU id and a subscript label.
 */
package net.zennotia.reader.api.response;

public class RechargePackage {

    private int amount;

    private int extraAmount;

    private boolean firstRecharge;

    /**
     * Price is a String, so no arithmetic is done on it here.
     */
    private String price;

    private String skuId;

    private String subscript;

    /**
     * Sets five of the six fields; skuId stays null until setSkuId is called. For example
     * newInstance(true, 100, 20, s, p) yields amount 100, extraAmount 20 and firstRecharge true,
     * with the two strings stored as given.
     */
    public static RechargePackage newInstance(boolean firstRecharge, int amount, int extraAmount, String subscript, String price) {
        RechargePackage aPackage = new RechargePackage();
        aPackage.setFirstRecharge(firstRecharge);
        aPackage.setAmount(amount);
        aPackage.setExtraAmount(extraAmount);
        aPackage.setSubscript(subscript);
        aPackage.setPrice(price);
        return aPackage;
    }

    public int getAmount() {
        return amount;
    }

    public int getExtraAmount() {
        return extraAmount;
    }

    public String getPrice() {
        return price;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSubscript() {
        return subscript;
    }

    public boolean isFirstRecharge() {
        return firstRecharge;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtraAmount(int extraAmount) {
        this.extraAmount = extraAmount;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSubscript(String subscript) {
        this.subscript = subscript;
    }
}
