package com.talvario.sdk;

/**
 * A request to the background trip detector: who submitted it and the trigger (usually the
 * intent action) that caused it.
 */
public class TriggerRequest extends CompletionCallback {
    public final String source;
    public final String trigger;

    public TriggerRequest(String source, String trigger) {
        this.source = source;
        this.trigger = trigger;
    }

    @Override
    public void complete() {
        CLog.v(source, "complete id=" + id + " " + trigger);
    }

    @Override
    public String toString() {
        return "TriggerRequest{" + id + " " + source + " " + trigger + "}";
    }
}
