/*
 * Hands out the shared manager from EcoScoreDataStoreManager.get; nothing else is built here.
 */
package com.talvario.drivewell.features.ecoscore.di

import android.content.Context

import com.talvario.drivewell.features.ecoscore.data.local.EcoScoreDataStoreManager

object EcoScoreModule {
    fun provideEcoScoreDataManager(context: Context): EcoScoreDataStoreManager {
        return EcoScoreDataStoreManager.get(context)
    }
}
