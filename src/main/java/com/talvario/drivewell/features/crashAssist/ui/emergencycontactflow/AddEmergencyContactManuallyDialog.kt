/*
 * Shows a dialog anchored to the bottom of the screen where the user enters a first name, an
 * optional last name and a phone number, then passes them to the activity-scoped ContactViewModel
 * through saveEmergencyContact and closes. Two text watchers re-check the fields on every edit and
 * enable the add button only when the first name is non-empty and the phone number matches
 * VALIDATION_PATTERN. The title, hints and button labels come from MarketingMaterialsManager,
 * which is loaded in onCreate, and fall back to string resources. onResume and onPause log the
 * screen's visibility through the host activity, which is captured in onViewCreated.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.databinding.DialogAddManualContactBinding
import com.talvario.drivewell.features.crashAssist.ui.shared.ContactViewModel
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen

import java.util.regex.Pattern

/**
 * The contact view model is the activity's, the same one the contact screens share, so the
 * fragment manager can make the dialog again without newInstance.
 */
class AddEmergencyContactManuallyDialog : DialogFragment() {
    private val contactViewModel: ContactViewModel by activityViewModels()
    private var _binding: DialogAddManualContactBinding? = null
    private lateinit var mMarketing: MarketingMaterialsManager
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that span throws, so the
     * watchers and click listeners must fire only while the view exists.
     */
    private val binding: DialogAddManualContactBinding get() = _binding!!
    /**
     * Accepts an optional leading '+' followed by 10 to 15 digits: "+1234567890" passes, while
     * "555-1234" fails because of the dash and its short length.
     */
    private val pattern: Pattern = Pattern.compile(VALIDATION_PATTERN)
    /**
     * Stays null until onViewCreated, so the safe calls skip analytics until then.
     */
    private var mActivity: DwApp? = null
    private val addContactManuallyScreen: AppAnalyticsScreen = AppAnalyticsScreenDw.ADD_CONTACT_MANUALLY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads this lateinit field to resolve the texts.
        mMarketing = MarketingMaterialsManager.get(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAddManualContactBinding.inflate(inflater, container, false)
        // Gravity and dimming are set here on the dialog's window; onStart then sizes the window
        // and sets the dim level.
        dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bottom_to_top_dialog_bg)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Both watchers apply the same enable rule, so an edit in either field updates the button. For
     * example, first name "Ana" with phone "+1234567890" enables it, and the phone "12345"
     * disables it.
     */
    private val firstNameTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            binding.addContactButton.isEnabled =
                binding.firstNameEditView.text.isNotEmpty() && binding.phoneNumberEditView.text.isNotEmpty()
                        && pattern.matcher(binding.phoneNumberEditView.text).matches()
        }

        override fun afterTextChanged(editable: Editable) {
        }
    }

    private val phoneNumberTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            binding.addContactButton.isEnabled =
                binding.firstNameEditView.text.isNotEmpty() && binding.phoneNumberEditView.text.isNotEmpty()
                        && pattern.matcher(binding.phoneNumberEditView.text).matches()
            // Cut the phone number down to at most 15 characters
            val s = binding.phoneNumberEditView.text.toString()
            // Deleting from the Editable inside onTextChanged fires this watcher again with the
            // shorter text, which re-runs the enable check. With a leading '+', this 15-character
            // cap leaves at most 14 digits.
            if (s.length > 15) {
                binding.phoneNumberEditView.text.delete(15, s.length)
            }
        }

        override fun afterTextChanged(editable: Editable) {
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: false logs the screen as left, and true logs it as shown.
        mActivity?.analyticsLogger?.logAnalytics(addContactManuallyScreen, false)
    }

    override fun onResume() {
        super.onResume()
        mActivity?.analyticsLogger?.logAnalytics(addContactManuallyScreen, true)
    }

    override fun onStart() {
        super.onStart()
        val gd = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(gd)
        val window = dialog?.window
        val layoutParams = if (dialog != null && window != null) {
            window.attributes
        } else {
            null
        }
        // The window spans the full width and wraps its content's height. A dimAmount of 0.5 dims
        // the content behind it by half, which takes effect because of the FLAG_DIM_BEHIND set in
        // onCreateView.
        layoutParams?.width = LinearLayout.LayoutParams.FILL_PARENT
        layoutParams?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParams?.dimAmount = 0.5f
        dialog?.window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host activity is not a DwApp, and yields null only when no
        // activity is attached.
        mActivity = activity as DwApp?
        binding.cancelButton.setOnClickListener(
            {
                mActivity?.analyticsLogger?.logEvent(
                    addContactManuallyScreen,
                    AppAnalyticsScreenDw.CANCEL_BUTTON
                )
                dismiss()
            })
        // Listeners are attached only after the binding exists, because their callbacks
        // dereference it.
        binding.firstNameEditView.addTextChangedListener(firstNameTextWatcher)
        binding.phoneNumberEditView.addTextChangedListener(phoneNumberTextWatcher)

        // Marketing texts take precedence over the bundled string resources
        binding.firstNameEditView.hint =
            mMarketing.resolve("AddContactsManually.placholder.firstname")?.text
                ?: activity?.resources?.getString(R.string.add_manual_contact_dialog_hint1)
        binding.lastNameEditView.hint =
            mMarketing.resolve("AddContactsManually.placholder.lastname")?.text
                ?: activity?.resources?.getString(R.string.add_manual_contact_dialog_hint2)
        binding.phoneNumberEditView.hint =
            mMarketing.resolve("AddContactsManually.placholder.phonenumber")?.text
                ?: activity?.resources?.getString(R.string.add_manual_contact_dialog_hint3)
        binding.dialogTitle.text =
            mMarketing.resolve("AddContactsManually.title")?.text
                ?: activity?.resources?.getString(R.string.add_manual_contact_dialog_title)
        binding.addContactButton.text =
            mMarketing.resolve("AddContactsManually.addContactButton")?.text
                ?: activity?.resources?.getString(R.string.add_manual_contact_dialog_button1)
        binding.cancelButton.text =
            mMarketing.resolve("AddContactsManually.cancelButton")?.text
                ?: activity?.resources?.getString(R.string.add_manual_contact_dialog_button2)

        binding.addContactButton.setOnClickListener(
            {
                mActivity?.analyticsLogger?.logEvent(
                    addContactManuallyScreen,
                    AppAnalyticsScreenDw.ADD_CONTACTS_BUTTON
                )
                // The last name may be empty, because the button's enable rule checks only the
                // first name and the phone number.
                val firstName = binding.firstNameEditView.text.toString()
                val lastName = binding.lastNameEditView.text.toString()
                val phoneNumber = binding.phoneNumberEditView.text.toString()
                // The contact is saved before dismiss, so it goes to the shared view model while
                // the dialog is still attached.
                contactViewModel.saveEmergencyContact(firstName, lastName, phoneNumber)
                dismiss()
            }
        )
    }

    companion object {
        const val TAG = "AddContactManuallyDialog"
        const val VALIDATION_PATTERN = "^[+]?[0-9]{10,15}$"

        @JvmStatic
        fun newInstance() : AddEmergencyContactManuallyDialog {
            // Only logs and constructs the dialog; it sets no arguments, so a dialog the fragment
            // manager recreates is equivalent to one built here.
            CLog.v(
                TAG,
                "AddContactManuallyDialog newInstance"
            )
            return AddEmergencyContactManuallyDialog()
        }

    }
}
