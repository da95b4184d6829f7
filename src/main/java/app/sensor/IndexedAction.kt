package app.sensor

/**
 * One of the engine's shared action instances, told apart by [index].
 */
class IndexedAction(val index: Int)
