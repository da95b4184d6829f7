package com.talvario.drivewell.api.dao;

import com.talvario.drivewell.api.pojo.EventV1;

import java.util.List;
import java.util.Set;

/** The stored events of drives (events_table), keyed by drive id and event index. */
public interface EventsDAO {
    void addEventList(List<EventV1> events);

    void addSingleEvent(EventV1 event);

    void deleteEventsFor(String id);

    void deleteMultipleEvents(Set<String> ids);
}
