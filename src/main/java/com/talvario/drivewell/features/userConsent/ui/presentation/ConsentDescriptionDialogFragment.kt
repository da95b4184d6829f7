/*
 * Shows a dialog anchored to the bottom of the screen, with a title and body text supplied by the
 * caller. It spans the full width and sixty percent of the activity's visible height. newInstance
 * stores both strings in the fragment arguments, onCreate reads them back into fields, and
 * onViewCreated copies them into the views. Because the text lives in the arguments, it is
 * restored along with them when the fragment is recreated.
 */
package com.talvario.drivewell.features.userConsent.ui.presentation

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentUserConsentDescriptionDialogBinding
import com.talvario.sdk.CLog

class ConsentDescriptionDialogFragment: DialogFragment() {

    /**
     * Valid only from onCreateView until onDestroyView. Reading binding outside that span throws.
     */
    private var _binding: FragmentUserConsentDescriptionDialogBinding? = null
    private val binding: FragmentUserConsentDescriptionDialogBinding
        get() = _binding!!
    private var title: String? = null
    private var description: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both fields stay null and the labels show no text.
        arguments?.let {
            title = it.getString("title")
            description = it.getString("description")
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserConsentDescriptionDialogBinding.inflate(inflater, container, false)
        dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.user_consent_decline_dialog_bg)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart(){
        super.onStart()
        val decorView = activity?.window?.decorView
        val outRect = Rect()
        decorView?.getWindowVisibleDisplayFrame(outRect)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height follows the visible frame of the host window. For example, a 2000-pixel frame
        // gives a 1200-pixel dialog, and fractional results are truncated toward zero.
        val sixtyPercentHeight = (outRect.height() * 0.6f).toInt()
        dialog?.window?.attributes = dialog?.window?.attributes?.apply {
            this.width = width
            this.height = sixtyPercentHeight
            this.dimAmount = 0.5f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Only the close button dismisses the dialog from inside the layout, and no result is
            // reported back to the caller.
            userConsentDescriptionCloseBtn.setOnClickListener{
                dismissDialog()
            }
            userConsentDescriptionTitleLabel.text = title
            userConsentDescriptionBody.text = description
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }


    companion object {
        const val TAG = "ConsentDescriptionDialogFragment"
        @JvmStatic
        fun newInstance(title: String, description: String): ConsentDescriptionDialogFragment  {
            CLog.v(TAG, "ConsentDescriptionDialogFragment newInstance")
            return ConsentDescriptionDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", description)
                }
            }
        }
    }
}
