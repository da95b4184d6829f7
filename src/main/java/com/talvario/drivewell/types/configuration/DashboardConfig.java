/*
 * Gson-mapped list of dashboard card names, which callers receive as a set for membership checks.
 */
package com.talvario.drivewell.types.configuration;

import java.util.ArrayList;
import java.util.HashSet;

import com.google.gson.annotations.SerializedName;

public class DashboardConfig extends ConfigurableContainer {
    @SerializedName("card_names")
    public ArrayList<String> cardNames = null;

    public DashboardConfig() {
        cardNames = new ArrayList<>();
    }

    /**
     * Retrieve dashboard card names
     *
     * @return HashSet of card names as strings
     */
    public HashSet<String> getItemSet() {
        // Copying into a HashSet drops duplicates and list order, so ["a","b","a"] gives the set
        // {a, b}.
        HashSet<String> outputSet = new HashSet<>();
        for(String tabString : cardNames)
            outputSet.add(tabString);
        return outputSet;
    }

    @Override
    public String toString() {
        return String.format("{card_names:%1$s}", cardNames);
    }
}
