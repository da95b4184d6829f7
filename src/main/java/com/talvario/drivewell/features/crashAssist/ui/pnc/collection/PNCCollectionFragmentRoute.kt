/*
 * Defines a serializable, argument-free fragment route identified by the fixed string
 * "PNCCollectionFragment".
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.common.navigation.FragmentRoute
import kotlinx.serialization.Serializable

@Serializable internal class PNCCollectionFragmentRoute : FragmentRoute("PNCCollectionFragment")
