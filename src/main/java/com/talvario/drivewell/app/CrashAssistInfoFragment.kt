/*
 * Static information screen about Crash Assist with a link that opens the crash requirements
 * screen; layout and title are set in onCreate, and each resume and pause logs the screen to
 * analytics as shown and then as hidden.
 */
package com.talvario.drivewell.app

import android.os.Bundle
import android.view.View
import com.talvario.drivewell.R
import com.talvario.drivewell.types.AppAnalyticsScreenDw

class CrashAssistInfoFragment : DwFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragmentView.findViewById<View>(R.id.tech_link).setOnClickListener {
            mActivity.showFragment("CrashRequirementsFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.crash_assist_info
        mTitleResId = R.string.menu_crash_assist_info
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger.logAnalytics(SCREEN, false)
    }

    /**
     * Also registers itself as the activity's current fragment and enables the up button on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        setFragmentTitle(mTitleResId)
        mActivity.setCurrentFragment(this)
        mActivity.setDisplayHomeAsUpEnabled(true)
        analyticsLogger.logAnalytics(SCREEN, true)
    }

    companion object {
        const val TAG = "CrashAssistInfoFragment"

        @JvmStatic
        fun newInstance() = CrashAssistInfoFragment()

        val SCREEN = AppAnalyticsScreenDw.CRASH_ASSIST_INFO
    }
}
