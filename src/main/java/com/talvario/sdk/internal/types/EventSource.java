/*
 * Contract for events that are written to the device log as JSON, where each implementer supplies
 * a log key and a conversion. DefaultImpls.toJsonEntryEvent gives a standard conversion: it
 * serializes the whole object with the shared Gson and pairs the resulting JSON tree with the key.
 * The key constants are declared twice, on the interface and on Companion, with matching values.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.clog.JsonEntryEvent;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.JsonTreeWriter;

/**
 * An event that is written to the device log as a JSON entry.
 */

public interface EventSource {

   String DRIVE_START = "cmt_drive_start";
   String DRIVE_STOP = "cmt_drive_stop";
   String TAG_CONNECTED = "tag_connected";
   String TAG_CONNECTION_ATTEMPTED = "tag_connection_attempted";
   String TAG_DISCONNECTED = "tag_disconnected";
   String TAG_DISCOVERED = "tag_discovered";

   JsonEntryEvent toJsonEntryEvent();

   String getDeviceLogKey();

   Companion COMPANION = Companion.INSTANCE;

   final static class Companion {

      public static final String TAG_DISCOVERED = "tag_discovered";
      public static final String TAG_CONNECTED = "tag_connected";
      public static final String TAG_DISCONNECTED = "tag_disconnected";
      public static final String TAG_CONNECTION_ATTEMPTED = "tag_connection_attempted";
      public static final String DRIVE_START = "cmt_drive_start";
      public static final String DRIVE_STOP = "cmt_drive_stop";

      private Companion() { }

     static final Companion INSTANCE = new Companion();
   }


   final static class DefaultImpls {

      public static JsonEntryEvent toJsonEntryEvent(EventSource eventSource) {
         String deviceLogKey = eventSource.getDeviceLogKey();
         Gson gson = GsonHelper.getGson();
         Class<?> eventClass = eventSource.getClass();
         JsonTreeWriter serializer = new JsonTreeWriter();
         // Serializing against the runtime class rather than EventSource makes Gson include the
         // implementing class's own fields. Writing into a JsonTreeWriter yields a JsonElement
         // tree instead of a string.
         gson.toJson(eventSource, eventClass, serializer);
         // getAsJsonObject throws IllegalStateException unless the serialized tree is a JSON
         // object.
         JsonObject eventJsonObject = serializer.get().getAsJsonObject();
         return new JsonEntryEvent(deviceLogKey, eventJsonObject);
      }

   }
}
