package com.talvario.sdk;

import java.util.Collections;
import java.util.Map;

/**
 * A command the server sends in a push message: its name and the message data.
 */
public class RemoteAction {

    private final String name;
    private final Map<String, String> data;

    private RemoteAction(String name, Map<String, String> data) {
        this.name = name;
        this.data = data == null ? Collections.<String, String>emptyMap() : data;
    }

    public static RemoteAction make(String name, Map<String, String> data) {
        return new RemoteAction(name, data);
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteAction{name=" + name + "}";
    }
}
