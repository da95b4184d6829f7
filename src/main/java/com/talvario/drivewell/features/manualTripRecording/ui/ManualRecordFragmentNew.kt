/*
 * Lets the user start and stop a manual trip through the SDK's ExternalTripManager, switching the
 * active drive detector around each trip. A start picks an external detector from the current one
 * and, after the SDK reports success, stores "1" or "0" in ManualRecordDataStore. A stop reads
 * that value back to choose which detector to restore. All callback results go through updateText,
 * which posts to the UI thread, shows the status or a toast and hides the progress group.
 */
package com.talvario.drivewell.features.manualTripRecording.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.databinding.FragmentManualRecordNewBinding
import com.talvario.drivewell.features.manualTripRecording.data.ManualRecordDataStore
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.CLog
import com.talvario.sdk.CmtService
import com.talvario.sdk.ExternalTripManager
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.ExternalTripCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManualRecordFragmentNew : DwFragment() {

    private var _binding: FragmentManualRecordNewBinding?= null
    /**
     * Non-null only between onCreateView and onDestroy(owner); reading it outside that span
     * throws.
     */
    private val binding get() = _binding!!

    private lateinit var externalTripManager: ExternalTripManager

    lateinit var manualRecordDataStore: ManualRecordDataStore

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentManualRecordNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are assigned before the click listeners are attached, because start and stop use
        // all three.
        externalTripManager = ExternalTripManager.get(requireContext())
        manualRecordDataStore = ManualRecordDataStore.get(requireContext())
        mConfig = AppConfiguration.getConfiguration(requireContext())

        with(binding) {
            manualStartTripRecording.setOnClickListener {
                startTripRecording()
            }
            manualStopTripRecording.setOnClickListener {
                stopTripRecording()
            }
            // The initial status reflects whether the service reports a drive at view creation.
            manualTripRecordingValue.text =
                if (CmtService.isInDrive()) resources.getString(R.string.yes) else resources.getString(R.string.no)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_manual_record_new
        mTitleResId = R.string.menu_manual_record
    }

    /**
     * Start and stop show the progress group; updateText hides it once a result arrives.
     */
    private fun displayProgress(display: Boolean = false) {
        with(binding) {
            progressGroup.visibility = if (display) View.VISIBLE else View.GONE
        }
    }

    /**
     * Example: with TAG active, the detector becomes EXTERNAL_WITH_TAG and "1" is stored on
     * success. With any other detector, such as PHONE_ONLY, it becomes EXTERNAL_ONLY and "0" is
     * stored.
     */
    private fun startTripRecording() {
        displayProgress(true)
        val drivePref: String
        // Kept so onError can put the detector back.
        val previousDetector = mConfig.activeDriveDetector
        if (mConfig.activeDriveDetector == DriveDetectorType.TAG) {
            mConfig.activeDriveDetector = DriveDetectorType.EXTERNAL_WITH_TAG
            drivePref = "1"
        } else {
            mConfig.activeDriveDetector = DriveDetectorType.EXTERNAL_ONLY
            drivePref = "0"
        }
        CLog.v(TAG, "startTripButton clicked")
        // The preference is written only after the trip starts. On error the detector goes back
        // to the one before and the stored value is unchanged.
        externalTripManager.startTripWithMetadata(null, object : ExternalTripCallback {
            // Guarded because the callback may arrive after the fragment is detached, when binding
            // and resources are unavailable.
            override fun onSuccess() {
                if (isAdded) {
                    CLog.v(TAG, "Starting mock drive recording")
                    // The write uses a standalone IO scope, so leaving the screen does not cancel
                    // it.
                    CoroutineScope(Dispatchers.IO).launch {
                        manualRecordDataStore.updateDriveTypePreferencePreference(drivePref)
                    }
                    updateText(binding.manualTripRecordingValue, resources.getString(R.string.yes))
                }
            }

            // There is no isAdded check here; updateText drops the message when the fragment is
            // detached.
            override fun onError(p0: String) {
                mConfig.activeDriveDetector = previousDetector
                updateText(null, "There was an error starting a trip: $p0")
            }
        })
    }

    private fun stopTripRecording() {
        displayProgress(true)
        CLog.v(TAG, "stopTripButton clicked")
        externalTripManager.stopTrip(object : ExternalTripCallback {
            override fun onSuccess() {
                if (isAdded) {
                    CLog.v(TAG, "Stopping mock drive recording")
                    updateText(binding.manualTripRecordingValue, resources.getString(R.string.no))
                }
            }

            // The detector is left to updateDriveConfig, which runs whether or not the stop
            // succeeds.
            override fun onError(p0: String) {
                updateText(null, "There was an error stopping a trip: $p0")
            }
        })
        // Runs in its own coroutine and does not wait for stopTrip, after the stop is queued: the
        // queued stop keeps the external detector it needs. A stored "1" restores TAG; anything
        // else, including the "0" default, sets PHONE_ONLY.
        updateDriveConfig()
    }

    /**
     * Reads the value saved by the last successful start; if none was ever saved, the "0" default
     * gives PHONE_ONLY.
     */
    private fun updateDriveConfig() {
        CoroutineScope(Dispatchers.IO).launch {
            val drivePref: String = manualRecordDataStore.getDriveType()
            if (drivePref == "1") {
                mConfig.activeDriveDetector = DriveDetectorType.TAG
            } else {
                mConfig.activeDriveDetector = DriveDetectorType.PHONE_ONLY
            }
        }
    }

    /**
     * Callable from SDK callback threads. It does nothing once the fragment is detached, in which
     * case the progress group stays as it was.
     */
    private fun updateText(textView: AppCompatTextView?, text: String) {
        if (isAdded) {
            mActivity.runOnUiThread {
                // Without a target view the message is shown as a toast
                if (textView != null) {
                    textView.text = text
                } else {
                    Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
                }
                displayProgress(false)
            }
        }
    }

    companion object {
        const val TAG = "ManualRecordFragment"

        /**
         * Takes no arguments; the layout and title ids are set in onCreate.
         */
        @JvmStatic
        fun newInstance(): ManualRecordFragmentNew {
            CLog.v(TAG, "ManualRecordFragment newInstance")
            return ManualRecordFragmentNew()
        }
    }
}
