/*
 * Holds SignConfig entries in a list that starts empty; the getter returns that live list, not a
 * copy.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class SignConfigData {

    private List<SignConfig> signConfigs = new ArrayList<>();

    public List<SignConfig> getSignConfigs() {
        return signConfigs;
    }

    public void setSignConfigs(List<SignConfig> signConfigs) {
        this.signConfigs = signConfigs;
    }

}
