/*
 * Gson-mapped list of more-menu item class names, returned as a set so that lookups ignore order
 * and repeats.
 */
package com.talvario.drivewell.types.configuration;

import java.util.ArrayList;
import java.util.HashSet;

import com.google.gson.annotations.SerializedName;

public class MoreMenuConfig extends ConfigurableContainer {

    @SerializedName("item_classes")
    public ArrayList<String> itemClasses = new ArrayList<>();

    public HashSet<String> getItemSet() {
        // Duplicate names collapse into one entry, and an empty list gives an empty set.
        HashSet<String> outputSet = new HashSet<>();
        for (String item : itemClasses)
            outputSet.add(item);
        return outputSet;
    }

    @Override
    public String toString() {
        return String.format("{item_classes:%1$s}", itemClasses);
    }


}
