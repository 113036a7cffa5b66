/*
 * One recharge option as shown to the user: SKU id, first recharge flag, base and extra amounts, a
 * subscript label, a price string and a selected flag. It is a plain holder with no checks, and
 * every value comes from the caller.
 */
package net.zennotia.reader.ui.bean;

public class RechargePackageBean {

    private String skuId;
    private boolean firstRecharge;
    private int amount;
    private int extraAmount;
    private String subscript;
    /**
     * Kept as text, so no arithmetic is done on it here.
     */
    private String price;
    /**
     * Selection state, passed in at construction and changed later through setChecked.
     */
    private boolean isChecked;

    /**
     * Arguments are positional and several neighbours share a type, amount with extraAmount and
     * subscript with price, while the two booleans sit apart; swapped arguments of the same type
     * compile without error, so pass them in the declared order.
     */
    public RechargePackageBean(String skuId, boolean firstRecharge, int amount, int extraAmount, String subscript, String price, boolean isChecked) {
        this.skuId = skuId;
        this.firstRecharge = firstRecharge;
        this.amount = amount;
        this.extraAmount = extraAmount;
        this.subscript = subscript;
        this.price = price;
        this.isChecked = isChecked;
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

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isFirstRecharge() {
        return firstRecharge;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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
