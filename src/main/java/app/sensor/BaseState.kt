package app.sensor

/**
 * The drive state: a [DrivingEvent] while a drive is in progress, [MigrationSingleton] when not
 * driving.
 */
abstract class BaseState
