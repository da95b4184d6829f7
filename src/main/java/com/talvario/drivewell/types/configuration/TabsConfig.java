/*
 * Gson-mapped list of tab names to show, exposed as a set.
 */
package com.talvario.drivewell.types.configuration;

import java.util.ArrayList;
import java.util.HashSet;

import com.google.gson.annotations.SerializedName;

public class TabsConfig extends ConfigurableContainer {
    @SerializedName("tabs_to_show")
    ArrayList<String> tabsToShow = null;

    public TabsConfig() {
        tabsToShow = new ArrayList<>();
    }

    /**
     * Retrieve tabs to show
     *
     * @return HashSet of tab names as strings
     */
    public HashSet<String> getItemSet() {
        // Building a HashSet drops repeats and order, so ["home","home"] yields one entry, and
        // callers cannot rely on tab order here.
        HashSet<String> tabsSet = new HashSet<>();
        for(String tabString : tabsToShow)
            tabsSet.add(tabString);
        return tabsSet;
    }

    @Override
    public String toString() {
        return String.format("{tabs_to_show:%1$s}", tabsToShow);
    }
}
