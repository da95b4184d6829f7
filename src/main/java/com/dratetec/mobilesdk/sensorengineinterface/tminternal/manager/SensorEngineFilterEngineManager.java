package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.FilterEngineConfiguration;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * FilterEngineManager is the entry to the filter engine.
 */
public interface SensorEngineFilterEngineManager {
    /**
     * allowClockJumps enables or disables clock jumps
     */
    void allowClockJumps(boolean allow);

    /**
     * Closes the internal file.
     */
    Object closeFile(Continuation<? super String> continuation);

    /**
     * configures the filter engine
     * @param configuration to be used for setup
     */
    void configure(FilterEngineConfiguration configuration);

    /**
     * flagTagSeriesBreak flags a break in the tag series
     */
    void flagTagSeriesBreak();

    /**
     * @return the current clock in microseconds
     */
    long getClockInMicros();

    /**
     * listen for filter engine outputs
     */
    void setListener(FilterEngineListener listener);

    /**
     * pushJSON pushes JSON data into the filter
     * @param topic topic of the json string
     * @param json the json string
     */
    Object pushJSON(String topic, String json, Continuation<? super Unit> continuation);

    /**
     * pushJSONListEntry pushes into the json list under a certain topic
     * @param topic topic of the json list
     * @param data content
     */
    Object pushJSONListEntry(String topic, String data, Continuation<? super Unit> continuation);

    /**
     * pushLocationAsJSON pushes location data to the filter
     * @param json the json string
     * @param isUrgent whether the information is urgent
     */
    Object pushLocationAsJSON(String json, boolean isUrgent, Continuation<? super Unit> continuation);

    /**
     * pushRawTagPacket pushes raw tag data to the filter
     * @param packet raw packet input
     * @param deviceId device id
     */
    Object pushRawTagPacket(byte[] packet, String deviceId, Continuation<? super Unit> continuation);

    /**
     * pushRawTagStatus pushes the current status of the tag
     * @param status status byte data
     */
    Object pushRawTagStatus(byte[] status, Continuation<? super Integer> continuation);

    /**
     * pushServerTimestamp pushes a server timestamp
     * @param microsTime time in micros
     */
    void pushServerTimestamp(long microsTime);

    /**
     * retrieveTicksHistory retrieves the ticks history
     * @param ticksStartIndex start tick index
     */
    Object retrieveTicksHistory(int ticksStartIndex, int ticksSizeTarget, Continuation<? super String> continuation);

    /**
     * @return the current server time in microseconds
     */
    long servtimeMicros();

    /**
     * Reports whether server time is ready. servtimeMicros returns a plain long and has no other
     * way to signal that no usable server time exists yet, so check this before trusting its
     * value.
     */
    boolean servtimeReady();

    /**
     * sets the tick rate of the filter engine
     * @param rate ticks rate
     */
    void setRate(int rate);

    /**
     * tagDisconnected notifies that the tag was disconnected
     */
    void tagDisconnected();

    /**
     * updateTicksHistory requests ticks data from FilterEngine.
     */
    Object updateTicksHistory(int ticksCount, Continuation<? super String> continuation);
}
