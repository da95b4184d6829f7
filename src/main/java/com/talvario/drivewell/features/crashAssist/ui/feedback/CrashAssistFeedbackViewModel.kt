/*
 * Drives a crash-assist feedback checklist screen built from remote config: config content becomes
 * a list of options whose last entry is the free-text "other" option, and every heading, label and
 * flag the UI reads is a StateFlow derived from that content plus local state. checkedIndices is
 * the source of truth for selection, and items re-derives each option's checked flag from it. On
 * creation the view model sets the analytics screen, loads the user's existing feedback record and
 * bumps a shown counter in DataStore. Submitting writes the feedback on the IO dispatcher and
 * navigates to a dialog without waiting for the write.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.lastIndexIs
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.features.account.data.service.ProfileManager
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistFeedbackItem
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistFeedbackItem.Type
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistPreferences
import com.talvario.drivewell.features.crashAssist.domain.CreateUserCAFeedbackUseCase
import com.talvario.drivewell.features.crashAssist.domain.GetUserCAFeedbackUseCase
import com.talvario.drivewell.features.crashAssist.domain.UpdateUserCAFeedbackUseCase
import com.talvario.drivewell.features.crashAssist.ui.feedback.dialog.CrashAssistFeedbackDialogRoute
import com.talvario.drivewell.features.crashAssist.util.Constants
import com.talvario.drivewell.features.crashAssist.util.getFeedbackContent
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CrashAssistFeedbackViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    configProvider: ConfigProvider<CrashAssistConfig>,
    marketingMaterialsManager: MarketingMaterialsManager,
    @CrashAssistPreferences crashAssistPreferences: DataStore<Preferences>,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    private val profileManager: ProfileManager,
    private val dispatcherProvider: DispatcherProvider,
    private val getUserCAFeedbackUseCase: GetUserCAFeedbackUseCase,
    private val createUserCAFeedbackUseCase: CreateUserCAFeedbackUseCase,
    private val updateUserCAFeedbackUseCase: UpdateUserCAFeedbackUseCase,
) : BaseScreenViewModel(savedStateHandle, null, analyticsLoggerComposeHelper) {

    /**
     * Positions into the option list, in the order they were checked; while empty, submit stays
     * disabled.
     */
    private val checkedIndices = MutableStateFlow<List<Int>>(listOf())

    private val otherSpecificationText: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * False while the existing feedback is loading and true once the load ends, whether it
     * succeeded or failed; submit is blocked until then.
     */
    private val _isGetRequestComplete = MutableStateFlow(false)
    private val isGetRequestComplete: StateFlow<Boolean> = _isGetRequestComplete

    /**
     * Null until the config flow emits, so every consumer below filters nulls or falls back to a
     * default.
     */
    private val feedbackContent = configProvider.config.map {
        it.getFeedbackContent(marketingMaterialsManager)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Keys map to options by position, with HTML text preferred over plain text, and only the last
     * key gets Type.OTHER. For three keys, index 2 is the "other" option. Content without item
     * keys is dropped, so the previous list stays.
     */
    private val feedbackContentItems = feedbackContent.map { ac ->
        val items = ac?.itemKeys ?: return@map null
        items.mapIndexed { index, key ->
            CrashAssistFeedbackItem(marketingMaterialsManager.resolve(key)?.html ?: marketingMaterialsManager.resolveText(key), checkedIndices.firstOrNull()?.contains(index) ?: false, if (items.lastIndexIs(index)) Type.OTHER else null)
        }
    }.filterNotNull().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Selection is reapplied whenever content or checkedIndices changes, and an option is copied
     * only when its flag differs, so unchanged options keep their instance. With indices [0, 2]
     * and three options, the first and last are checked.
     */
    private val items = combine(feedbackContentItems, checkedIndices) { items, indices ->
        items.mapIndexed { index, crashAssistFeedbackItem ->
            val isChecked = indices.contains(index)
            if (crashAssistFeedbackItem.checked != isChecked) {
                crashAssistFeedbackItem.copy(checked = isChecked)
            } else crashAssistFeedbackItem
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // the free-text input is shown when the "other" option is checked
    private val showOtherSpecificationInput = items.map { item ->
        item.firstOrNull { it.type == Type.OTHER }?.checked ?: false
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)


    /**
     * Starts empty until config arrives, while the headings and placeholder below start from local
     * string resources.
     */
    private val submitButtonText = feedbackContent.filterNotNull().map {  content ->
        marketingMaterialsManager.resolveText(content.submitButtonTitleKey)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    private val heading = feedbackContent.filterNotNull().map {  content ->
        marketingMaterialsManager.resolveText(content.titleKey)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, marketingMaterialsManager.resolveLocalText(R.string.crash_assist_opt_out_feedback_title))

    private val subHeading = feedbackContent.filterNotNull().map { content ->
        marketingMaterialsManager.resolveText(content.bodyKey)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, marketingMaterialsManager.resolveLocalText(R.string.crash_assist_opt_out_feedback_select_all))

    private val placeholder = feedbackContent.filterNotNull().map {  content ->
        marketingMaterialsManager.resolveText(content.placeholderKey)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, marketingMaterialsManager.resolveLocalText(R.string.crash_assist_feedback_other_input_placeholder))
    /**
     * Submit needs at least one checked option, non-blank text when "other" is checked, and a
     * finished load. Checking only "other" with text "   " keeps it disabled; typing "x" enables
     * it.
     */
    private val enableSubmitButton = combine(checkedIndices, showOtherSpecificationInput, otherSpecificationText, isGetRequestComplete) {  indices, showOtherSpecificationInput, otherSpecificationText, isGetRequestComplete ->
        indices.isNotEmpty() && (!showOtherSpecificationInput || !otherSpecificationText.isNullOrBlank()) && isGetRequestComplete
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * These expose the read-only flows the screen collects; state changes only through the event
     * methods below.
     */
    fun getSubmitButtonText() = submitButtonText
    fun getHeading() = heading
    fun getSubHeading() = subHeading
    fun getPlaceholder() = placeholder
    fun getEnableSubmitButton() = enableSubmitButton
    fun getItems() = items
    fun getShowOtherSpecificationInput() = showOtherSpecificationInput


    /**
     * The analytics screen is reassigned on every content emission, so a config change updates the
     * screen identifier.
     */
    init {
        launchWithErrorHandling {
            feedbackContent.filterNotNull().collect {
                analyticsScreen = CustomAnalyticsEvent(it.analyticsIdentifier.screen)
            }
        }

        getUserCAFeedback()
        launchWithErrorHandling {
            crashAssistPreferences.edit {
                // A missing counter reads as 0, so the first display stores 1.
                it[Constants.FEEDBACK_SHOWN_COUNT] = (it[Constants.FEEDBACK_SHOWN_COUNT] ?: 0) + 1
            }
        }
    }

    /**
     * Assigning a new list to value, rather than changing the old one, is what makes the StateFlow
     * emit and the combined flows recompute.
     */
    private fun check(index: Int) {
        checkedIndices.value += index
    }

    private fun unCheck(index: Int) {
        checkedIndices.value -= index
    }

    /**
     * Both the option list and enableSubmitButton react to this through checkedIndices.
     */
    fun onCheckedChange(checked: Boolean, index: Int) {
        if (checked) check(index) else unCheck(index)
    }

    /**
     * Runs in its own scope on the IO dispatcher rather than viewModelScope, so clearing the view
     * model does not cancel the write. Navigation below runs right away and does not wait for it.
     */
    fun onSubmitClicked(selectedFeedback: List<String>, customFeedback: String?) {
        CoroutineScope(dispatcherProvider.io).launch {
            try {
                getUserCAFeedbackUseCase.getUserCAFeedbackProfileId().collect {
                    // A null or -1 id means no stored record, so a new one is created for the
                    // current profile instead of updated; with no profile, nothing is written.
                    // Each emission of the id flow triggers a write.
                    if (it != null && it != -1L) {
                        updateUserCAFeedbackUseCase(it, selectedFeedback, customFeedback)
                    } else {
                        profileManager.profile.firstOrNull()?.let { profile ->
                            createUserCAFeedbackUseCase(profile.shortUserId, selectedFeedback, customFeedback)
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged, and the user has already been sent to the dialog.
                CLog.e(TAG, "Error submitting feedback: $e")
            }
        }
        navigator.navigateTo(CrashAssistFeedbackDialogRoute())
    }

    fun onOtherOptionInputTextChanged(text: String) {
        otherSpecificationText.value = text
    }

    /**
     * collectLatest cancels an unfinished load when a new profile arrives. A null profile leaves
     * the completion flag as it was.
     */
    private fun getUserCAFeedback() {
        launchWithErrorHandling {
            // get feedback entity by user id
            profileManager.profile.collectLatest { profile ->
                profile?.let {
                    val userId = profile.shortUserId
                    try {
                        // Reset so submit is disabled while a reload for a changed profile runs.
                        _isGetRequestComplete.value = false
                        getUserCAFeedbackUseCase.invoke(userId)
                        _isGetRequestComplete.value = true
                    } catch (e: Exception) {
                        CLog.e(
                            tag,
                            "Error getting feedback for userId: $userId",
                            e
                        )
                        // Set on failure too, so a failed load does not leave submit disabled
                        // forever.
                        _isGetRequestComplete.value = true
                    }
                }
            }
        }
    }
    
    companion object {
        private const val TAG = "CrashAssistFeedbackViewModel"
    }

}
