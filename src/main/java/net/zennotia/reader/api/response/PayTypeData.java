/*
 * Wraps the list of payment type codes; the getter returns the stored list itself.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class PayTypeData {

    /**
     * Payment type codes as sent by the server. Starts empty rather than null.
     */
    private List<String> payTypes = new ArrayList<>();

    public List<String> getPayTypes() {
        return payTypes;
    }
}
