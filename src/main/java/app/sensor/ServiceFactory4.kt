package app.sensor

/**
 * One of the engine's shared factory instances, told apart by [index].
 */
class ServiceFactory4(val index: Int)
