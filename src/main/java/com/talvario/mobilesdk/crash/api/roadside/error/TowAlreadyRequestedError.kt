package com.talvario.mobilesdk.crash.api.roadside.error

/** A tow has already been requested for this crash. */
class TowAlreadyRequestedError : Exception("A tow has already been requested.")
