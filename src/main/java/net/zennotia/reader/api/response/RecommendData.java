/*
 * Wraps one page of recommendation modules; the getter returns the stored list.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class RecommendData {

    /**
     * One page of recommendation modules. Starts empty rather than null.
     */
    private List<Module> modules = new ArrayList<>();

    public List<Module> getModules() {
        return modules;
    }
}
