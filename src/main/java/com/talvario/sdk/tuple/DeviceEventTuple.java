package com.talvario.sdk.tuple;

import com.talvario.sdk.Clock;

import java.util.HashMap;
import java.util.Map;

/**
 * One recorded device event: when it happened, which event, and optional details (blob). Rows
 * read back from the device events table also carry their row id, the end time of the last
 * coalesced repeat and the repeat count.
 */
public class DeviceEventTuple extends WritableTuple {
    private transient final long rowId;
    private final long ts;
    private final DeviceEvent event;
    private final Long lastEventEndTs;
    private final Integer count;
    private final Map<String, Object> blob;

    public DeviceEventTuple(long rowId, long ts, DeviceEvent event, Long lastEventEndTs, Integer count, Map<String, Object> blob) {
        super("device_event", false, false);
        this.rowId = rowId;
        this.ts = ts;
        this.event = event;
        this.lastEventEndTs = lastEventEndTs;
        this.count = count;
        this.blob = blob;
    }

    /**
     * An event stamped with the given time and no details.
     */
    public DeviceEventTuple(DeviceEvent event, long ts) {
        this(0, ts, event, null, null, null);
    }

    /**
     * An event stamped now, with the given details (null for none).
     */
    public DeviceEventTuple(DeviceEvent event, Map<String, ?> blob) {
        this(0, Clock.now(), event, null, null, blob == null ? null : new HashMap<String, Object>(blob));
    }

    /**
     * An event stamped now, with one detail.
     */
    public DeviceEventTuple(DeviceEvent event, String key, String value) {
        this(event, singleEntry(key, value));
    }

    /**
     * An event stamped now, with no details.
     */
    public DeviceEventTuple(DeviceEvent event) {
        this(event, (Map<String, ?>) null);
    }

    private static Map<String, Object> singleEntry(String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public long getRowId() {
        return rowId;
    }

    public long getTs() {
        return ts;
    }

    public DeviceEvent getEvent() {
        return event;
    }

    public Long getLastEventEndTs() {
        return lastEventEndTs;
    }

    public Integer getCount() {
        return count;
    }

    public Map<String, Object> getBlob() {
        return blob;
    }

    @Override
    public String toString() {
        return "DeviceEventTuple{rowId=" + rowId + ", ts=" + ts + ", event=" + event
                + ", lastEventEndTs=" + lastEventEndTs + ", count=" + count + ", blob=" + blob + "}";
    }
}
