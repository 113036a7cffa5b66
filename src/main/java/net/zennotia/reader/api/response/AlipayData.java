/*
 * Holder for payment response values: a result URL, a string map of pay parameters, and a result
 * code with its description.
 */
package net.zennotia.reader.api.response;

import java.util.HashMap;
import java.util.Map;

public class AlipayData {

    private String finalResultUrl;

    /**
     * Starts as an empty HashMap; getPayParams returns this map itself, so entries put through the
     * getter change this object.
     */
    private Map<String, String> payParams = new HashMap<>();

    private String resultCode;

    private String resultDesc;

    public String getFinalResultUrl() {
        return finalResultUrl;
    }

    public Map<String, String> getPayParams() {
        return payParams;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setFinalResultUrl(String finalResultUrl) {
        this.finalResultUrl = finalResultUrl;
    }

    public void setPayParams(Map<String, String> payParams) {
        this.payParams = payParams;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
