package com.talvario.sdk.tuple

/** A record the SDK writes to its trip data: WritableTuple, Location and SdkConfigTuple are tuples. */
interface Tuple
