package com.talvario.drivewell.features.crashAssist.di.qualifier

import javax.inject.Qualifier

/** Marks the server error-code mapper used by the emergency contact requests. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ECFServerErrorCodeMapperQ
