/*
 * Tracks whether the first tag returned for a MAC address is in an error state. getTagProperties
 * wraps the address in a JSON object, runs the use case in viewModelScope and collects the flow.
 * It writes the inverse of isTagStatusOkay for the first tag into isTagErrorState. The LiveData
 * stays null until a lookup returns at least one tag.
 */
package com.talvario.drivewell.features.alertCards.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.features.alertCards.data.model.remote.ReplacementStatus
import com.talvario.drivewell.features.alertCards.data.model.remote.TagProperties
import com.talvario.drivewell.features.alertCards.data.model.remote.TagState
import com.talvario.drivewell.features.alertCards.domain.GetTagPropertiesUseCase
import com.talvario.sdk.CLog
import com.google.gson.Gson
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AlertCardViewModel(
    private val getTagPropertiesUseCase: GetTagPropertiesUseCase
) : ViewModel() {
    /**
     * Null means undetermined, true means the tag needs attention, and false means it is fine.
     */
    private val _isTagErrorState: MutableLiveData<Boolean?> = MutableLiveData(null)
    val isTagErrorState: LiveData<Boolean?> = _isTagErrorState

    /**
     * A tag counts as okay only when it is AFFIXED, its replacement status is NO or SOON, and its
     * replacement reason is empty. For example, AFFIXED with SOON and no reason is okay, so the
     * error state becomes false.
     */
    private fun isTagStatusOkay(tag: TagProperties.Tag): Boolean {
        return (tag.looseState == TagState.AFFIXED && (tag.needsReplacement == ReplacementStatus.NO || tag.needsReplacement == ReplacementStatus.SOON) && tag.replacementReason.isEmpty())
    }

    fun getTagProperties(tagMacAddress: String){
            viewModelScope.launch {
                // An empty address launches nothing and leaves the state unchanged.
                if (tagMacAddress.isNotEmpty()) {
                    // For address "x", the body sent is {"tag_mac_address":"x"}.
                    val map = HashMap<String, String>()
                    map["tag_mac_address"] = tagMacAddress
                    getTagPropertiesUseCase(
                        Gson().toJsonTree(map).toString()
                    ).onStart {
                    }
                        .catch { exception ->
                            CLog.e("AlertCardViewModel", exception.message.toString())

                        }.collect { tagProperties ->

                            CLog.i("AlertCardViewModel getTagProperties result: ", tagProperties.toString())
                            // A failed fetch arrives as an empty list, so failures leave the
                            // previous state in place.
                            if (tagProperties.tags.isNotEmpty()){
                                // Only the first tag decides the state; any further tags are
                                // ignored.
                                _isTagErrorState.value = !isTagStatusOkay(tagProperties.tags[0])
                            }
                        }
                }
            }
    }
}
