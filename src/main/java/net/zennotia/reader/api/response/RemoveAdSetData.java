/*
 * Response wrapping a list of RemoveAdSet options.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class RemoveAdSetData {

    /**
     * Starts as an empty list; the setter replaces the reference.
     */
    private List<RemoveAdSet> removeAdSets = new ArrayList<>();

    public List<RemoveAdSet> getRemoveAdSets() {
        return removeAdSets;
    }

    public void setRemoveAdSets(List<RemoveAdSet> removeAdSets) {
        this.removeAdSets = removeAdSets;
    }
}
