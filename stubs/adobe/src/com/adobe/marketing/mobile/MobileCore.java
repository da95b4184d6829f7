// Stand-in for Adobe's mobile SDK core (com.adobe.marketing.mobile MobileCore; not served by the registry): an analytics service, so the tracked screens and actions are kept in memory and nothing is sent; only the members the app calls.
package com.adobe.marketing.mobile;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobileCore {

    /** What trackState (screens) and trackAction (actions) were handed, oldest first: the name and its context data. */
    public static final List<Map.Entry<String, Map<String, String>>> states = new CopyOnWriteArrayList<>(),
            actions = new CopyOnWriteArrayList<>();

    private MobileCore() {
    }

    public static void trackState(String state, Map<String, String> contextData) {
        states.add(new AbstractMap.SimpleImmutableEntry<>(state, contextData == null ? new HashMap<>() : new HashMap<>(contextData)));
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        actions.add(new AbstractMap.SimpleImmutableEntry<>(action, contextData == null ? new HashMap<>() : new HashMap<>(contextData)));
    }
}
