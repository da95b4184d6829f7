package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/**
 * One record pushed into the filter engine. Location tuples go in as they are; every other tuple
 * is pushed under its name.
 */
interface Tuple
