/*
 * Builds a dialog whose body is inflated from a layout given as an argument, fills optional header
 * and message views, and reports user actions through two Rx streams. newInstance stores every
 * setting in the fragment arguments, and onCreateDialog reads them back to choose one of two
 * button styles: a button inside the layout, or the AlertDialog's own positive button. Either
 * button dismisses the dialog and emits true on the onClick stream. Any dismissal, including back
 * or a touch outside, emits true on the onDismiss stream.
 */
package com.talvario.drivewell.app

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R
import androidx.core.os.bundleOf
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AcknowledgementDialog : DialogFragment() {
    /**
     * PublishSubjects replay nothing, so subscribe to onClick and onDismiss before the dialog can
     * be shown; a fragment recreated by the system gets new subjects, and subscribers of the old
     * instance hear nothing from it.
     */
    private val clickSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val dismissSubject: PublishSubject<Boolean> = PublishSubject.create()

    companion object {
        const val TAG = "AcknowledgementDialog"
        private const val LAYOUT_ID = "LAYOUT_ID_ARG"
        private const val TITLE = "HEADER_ARG"
        private const val MESSAGE = "MESSAGE_ARG"
        private const val OK_BUTTON_TITLE = "OK_BUTTON_TITLE_ARG"
        private const val USE_STANDARD_BUTTON = "USE_STANDARD_BUTTON"

        @JvmStatic
        fun newInstance(layoutId: Int?,
                        title: String,
                        message: String,
                        okButtonTitle: String,
                        setDefaultOkButton:Boolean): AcknowledgementDialog {
            val fragment = AcknowledgementDialog()
            // Settings travel in the arguments bundle rather than in fields, so a fragment the
            // framework recreates still has them.
            val args = bundleOf(
                LAYOUT_ID to layoutId,
                TITLE to title,
                MESSAGE to message,
                OK_BUTTON_TITLE to okButtonTitle,
                USE_STANDARD_BUTTON to setDefaultOkButton
            )
            fragment.arguments = args
            return fragment
        }
    }

    fun onClick(): Observable<Boolean> {
        return clickSubject
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(requireContext())
        // a null layout id is stored as a null value, so fall back to the default layout for it too
        val layoutId = arguments?.getInt(LAYOUT_ID, R.layout.dialog_welcome_in_app) ?: R.layout.dialog_welcome_in_app
        val dialogView = layoutInflater.inflate(layoutId, null);

        // Both views are looked up as nullable, so a layout that lacks either id just skips that
        // text.
        val header = dialogView.findViewById<TextView?>(R.id.txt_header)
        header?.text = arguments?.getString(TITLE)
        val message = dialogView.findViewById<TextView?>(R.id.txt_message)
        message?.text = arguments?.getString(MESSAGE)
        if (arguments?.getBoolean(USE_STANDARD_BUTTON, false) == true) {
            // the layout's own acknowledge button is used instead of the dialog's positive button
            val dialog = AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .create()
            // If the layout has no view with this id, the dialog has no button at all and can only
            // be closed without a click event.
            val closeButton = dialogView.findViewById<Button?>(R.id.but_acknowledge)
            closeButton?.let{
                it.visibility = View.VISIBLE
                // Without an OK title argument, the platform's OK string is used; the other branch
                // applies the same fallback.
                val title = arguments?.getString(OK_BUTTON_TITLE) ?: getString(android.R.string.ok)
                it.text = title
                it.setOnClickListener{
                    dialog.dismiss()
                    clickSubject.onNext(true)
                }
            }
            return dialog
        } else {
            val title = arguments?.getString(OK_BUTTON_TITLE) ?: getString(android.R.string.ok)
            return AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setPositiveButton(title) { dialogInterface: DialogInterface?, _: Int ->
                    dialogInterface?.dismiss()
                    clickSubject.onNext(true)
                }
                .create()
        }
    }

    /**
     * Runs for every dismissal, from a button handler or from cancelling, so onDismiss can emit
     * when onClick never did.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissSubject.onNext(true)
    }

    fun onDismiss(): Observable<Boolean> {
        return dismissSubject
    }

}
