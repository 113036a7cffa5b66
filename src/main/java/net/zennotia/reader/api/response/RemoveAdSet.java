/*
 * Option record whose five fields are all Strings: original price, price, period, SKU id and
 * subscript.
 */
package net.zennotia.reader.api.response;

public class RemoveAdSet {

    /**
     * Both prices are Strings, so comparing originalPrice with price needs parsing by the caller.
     */
    private String originalPrice;

    /**
     * period is free text; this class gives it no unit or format.
     */
    private String period;

    private String price;

    private String skuId;

    private String subscript;

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPeriod() {
        return period;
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

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPeriod(String period) {
        this.period = period;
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
