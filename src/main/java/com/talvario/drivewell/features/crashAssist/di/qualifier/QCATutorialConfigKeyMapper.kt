package com.talvario.drivewell.features.crashAssist.di.qualifier

import javax.inject.Qualifier

/** Marks the crash-assist TutorialConfigKeyMapper. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class QCATutorialConfigKeyMapper
