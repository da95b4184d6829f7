package com.talvario.drivewell.features.crashAssist.di.qualifier

import javax.inject.Qualifier

/** Marks the Navigator the crash assist dashboard card opens its screens with. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CrashAssistCardNavigator
