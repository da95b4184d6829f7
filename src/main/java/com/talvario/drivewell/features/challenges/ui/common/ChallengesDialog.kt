/*
 * Shows a challenge popup as a centred dialog with an HTML title, an image loaded from a URL with
 * a trophy fallback, and a dismiss button that runs the tap callback before closing. Unlike the
 * bottom sheet, it configures its views in onCreateView right after inflation. onStart widens the
 * window to 80% of the screen width each time the fragment starts. onViewCreated logs analytics
 * and sets isDismissed to false, and onDismiss sets it to true.
 */
package com.talvario.drivewell.features.challenges.ui.common

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.ChallengesDialogBinding
import com.talvario.drivewell.util.loadImageWithPicasso
import kotlinx.coroutines.launch

/**
 * The texts and callbacks live only on this instance and not in the arguments, so a dialog the
 * system recreates through the no-arg constructor has none of them.
 */
class ChallengesDialog(
    private val title: String = "",
    private val imageUrl: String = "",
    private val logAnalytics: () -> Unit = {},
    private val onButtonTap: () -> Unit = {},
) : AppCompatDialogFragment() {

    private var _viewBinding: ChallengesDialogBinding? = null
    private val viewBinding get() = _viewBinding!!

    var isDismissed: Boolean? = null
        private set

    private fun configureUI() =
        with(viewBinding) {
            txtPopupTitle.apply {
                text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
                typeface = Typeface.DEFAULT_BOLD
            }

            imgDismiss.setOnClickListener {
                lifecycleScope.launch {
                    onButtonTap.invoke()
                    dismiss()
                }
            }

            context?.also { loadImageWithPicasso(it, imageUrl, R.drawable.challenge_trophy, logo) }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = ChallengesDialogBinding.inflate(inflater, container, false)
        // The binding exists as soon as inflate returns, so the title, the click listener and the
        // image request are all set up before the view is returned.
        configureUI()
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

    override fun onStart() {
        super.onStart()
        // The dialog is null when the fragment is not shown as a dialog, and then nothing is
        // resized.
        if (dialog != null) {
            // Use 80% of screen width
            val width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            // On a screen 1080 px wide the width comes out as 864 px, and the height stays as the
            // window set it.
            val layoutParams = dialog!!.window?.attributes
            layoutParams?.also {
                it.width = width
                // The changed attributes are assigned back to the window so the new width takes
                // effect.
                dialog!!.window?.attributes = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)
        // Runs on every view creation, so analytics are logged each time the view is rebuilt.
        logAnalytics.invoke()
        isDismissed = false
    }

    companion object {
        const val TAG = "ChallengesDialog"
    }
}
