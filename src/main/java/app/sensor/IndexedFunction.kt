package app.sensor

/**
 * One of the engine's shared function instances, told apart by [index].
 */
class IndexedFunction(val index: Int)
