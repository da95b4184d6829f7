package app.delegate2

/**
 * Holds one value its users read as [value] and cast to what they expect (ModelDownloader: the
 * provider of the model download API; ContextFactory: the provider of the geofence event mapper).
 */
class TaggedDelegate(@JvmField val value: Any?)
