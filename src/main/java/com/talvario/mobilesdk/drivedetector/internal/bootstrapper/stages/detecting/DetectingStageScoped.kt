package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import javax.inject.Scope

/** One instance per detecting-stage component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DetectingStageScoped
