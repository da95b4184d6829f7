/*
 * Shows a challenge popup as a bottom sheet, with a title and an optional body both rendered from
 * HTML, an image loaded from a URL with a trophy drawable as the fallback, and a dismiss button
 * that runs the tap callback before closing. onCreateView inflates the binding. onViewCreated
 * fills the binding, attaches a show listener that expands the sheet, logs analytics and marks the
 * sheet as not dismissed. onDismiss then flips that flag to true. The binding is usable only
 * between onCreateView and onDestroy.
 */
package com.talvario.drivewell.features.challenges.ui.common

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.ChallengesBottomSheetBinding
import com.talvario.drivewell.util.loadImageWithPicasso
import com.talvario.drivewell.util.setBackgroundColor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * The texts and callbacks live only on this instance and not in the arguments, so a sheet the
 * system recreates through the no-arg constructor has none of them.
 */
class ChallengesBottomSheet(
    private val title: String = "",
    private val bodyText: String? = null,
    private val imageUrl: String = "",
    private val logAnalytics: () -> Unit = {},
    private val onButtonTap: () -> Unit = {},
) : BottomSheetDialogFragment() {

    private var _viewBinding: ChallengesBottomSheetBinding? = null
    // Throws if read before onCreateView or after onDestroy, so configureUI may only run while the
    // view exists.
    private val viewBinding get() = _viewBinding!!

    // Null until the view is first created, false while the sheet is shown and true after any
    // dismissal, so a caller can tell a sheet that was never shown from one that was closed.
    var isDismissed: Boolean? = null
        private set

    private fun configureUI() =
        with(viewBinding) {
            this@ChallengesBottomSheet.setBackgroundColor(Color.WHITE)

            txtPopupTitle.apply {
                text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
                typeface = Typeface.DEFAULT_BOLD
            }

            // Hidden first so that a null bodyText leaves no empty body area; only a non-null text
            // makes it visible again.
            body.isVisible = false

            bodyText?.also {
                body.text = Html.fromHtml(bodyText, Html.FROM_HTML_MODE_LEGACY)
                body.isVisible = true
            }

            imgDismiss.setOnClickListener {
                // Launching in lifecycleScope runs the callback and then dismiss on the main
                // thread, and neither runs once that scope has been cancelled.
                lifecycleScope.launch {
                    onButtonTap.invoke()
                    dismiss()
                }
            }
            // With no context, because the fragment is detached, the image is not loaded at all.
            context?.also { loadImageWithPicasso(ctx = it, imageUrlPath = imageUrl, defaultResId = R.drawable.challenge_trophy, imageView = imgPopup) }
        }

    private fun onShow(dialog: BottomSheetDialog) {
        // Expanding on show opens the sheet at full height instead of stopping at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setBehaviour(dialog: BottomSheetDialog) {
        dialog.behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        // DialogFragment shows its dialog in onStart, after onViewCreated, so this listener is
        // registered before the first show.
        dialog.setOnShowListener {
            onShow(dialog)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = ChallengesBottomSheetBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _viewBinding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDismissed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)
        configureUI()

        dialog?.also {
            // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
            setBehaviour(it as BottomSheetDialog)
        }
        // Analytics are logged on every view creation; a sheet the system recreated has no
        // logAnalytics of its caller and logs nothing.
        logAnalytics.invoke()
        isDismissed = false
    }

    companion object {
        const val TAG = "ChallengesDialog"
    }
}
