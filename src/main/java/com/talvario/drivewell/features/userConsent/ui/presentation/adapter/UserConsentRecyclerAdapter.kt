/*
 * Shows consent section headers and consent rows with accept and reject radio buttons, keeping
 * every row in consentListArray and changing each row's userChoice in place as the user toggles.
 * After a toggle it either checks the whole list to pick which continue-button callback to fire,
 * or, on the settings screen, records the row in consentChangesArray and enables the button.
 * Rejecting a mandatory row outside settings only saves a PreviousUserConsentState and asks the
 * host for a dialog, whose answer must come back through hasUserAcceptedMandatoryRejection. Title
 * clicks and link touches are passed to the host for display and logging.
 */
package com.talvario.drivewell.features.userConsent.ui.presentation.adapter

import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.UserConsentItemBinding
import com.talvario.drivewell.databinding.UserConsentItemHeaderBinding
import com.talvario.drivewell.features.userConsent.data.model.ConsentConfig
import com.talvario.drivewell.features.userConsent.data.model.ConsentUserState
import com.talvario.drivewell.features.userConsent.data.model.LocalConsentListItem
import com.talvario.drivewell.features.userConsent.data.model.PreviousUserConsentState
import com.talvario.drivewell.util.ConfigUtils

class UserConsentRecyclerAdapter(private val iUserConsentRecyclerAdapter: IUserConsentRecyclerAdapter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds headers and consent rows in display order, so adapter positions index it directly;
     * updateConsentList replaces its whole content.
     */
    private val consentListArray = ArrayList<LocalConsentListItem>()
    /**
     * Filled only on the settings screen, with at most one entry per consentId and the most
     * recently changed entry last.
     */
    private val consentChangesArray: MutableList<LocalConsentListItem> = ArrayList()
    /**
     * Assigned only when a mandatory row is rejected outside settings, so
     * hasUserAcceptedMandatoryRejection must not run before such a reject.
     */
    private lateinit var previousUserConsentState: PreviousUserConsentState
    private var isSettingScreen: Boolean = false

    interface IUserConsentRecyclerAdapter {
        fun canEnableContinueButton()
        fun shouldDisableContinueButton()
        fun showMandatoryConsentDialog()
        fun displayConsentDescription(title: String, serverContent: String, consentItem : String)
        fun logToggleState(userChoice:String, consentId:String)
        fun logConsentUrlTouchEvent(consentId: String)

    }

    /**
     * The getter returns the backing ArrayList typed as a read-only List, so later toggles show
     * through to callers holding it.
     */
    val userConsentList:List<LocalConsentListItem>
        get() = consentListArray

    val changedConsents:List<LocalConsentListItem>
        get() = consentChangesArray

    /**
     * Skips headers and stops at the first mandatory row not ACCEPTED or optional row still UNSET,
     * firing the disable callback; otherwise enables. Example: [header, mandatory ACCEPTED,
     * optional DECLINED] enables, while an optional row left UNSET disables. An empty list
     * enables.
     */
    private fun enableDisableContinueButton(){
        for(i in consentListArray.indices) {
            if(!consentListArray[i].isHeader) {
                if(consentListArray[i].isMandatory) {
                    if(consentListArray[i].userChoice != ConsentUserState.ACCEPTED) {
                        iUserConsentRecyclerAdapter.shouldDisableContinueButton()
                        return
                    }
                }else if(consentListArray[i].userChoice == ConsentUserState.UNSET) {
                    iUserConsentRecyclerAdapter.shouldDisableContinueButton()
                    return
                }
            }
        }
        iUserConsentRecyclerAdapter.canEnableContinueButton()
    }

    /**
     * Drops any earlier entry with the same consentId before appending, so a repeated change moves
     * to the end: changes [A, B] plus a new A become [B, A].
     */
    private fun addUserChanges(localConsentListItem: LocalConsentListItem){
        if(consentChangesArray.isEmpty()){
            consentChangesArray.add(localConsentListItem)
        }else{
            for(i in 0 until consentChangesArray.size){
                if(consentChangesArray[i].consentId == localConsentListItem.consentId){
                    consentChangesArray.removeAt(i)
                    break
                }
            }
            consentChangesArray.add(localConsentListItem)
        }
    }
    
    private fun logAnalytics(userChoice: String, consentItem:String){
        iUserConsentRecyclerAdapter.logToggleState(userChoice,consentItem)
    }

    /**
     * Receives the dialog answer: true writes currentUserChoice and false writes
     * previousUserChoice, both taken from the state saved when reject was tapped. The row is then
     * rebound because its radio group already shows reject, and the button state is recomputed
     * from the whole list.
     */
    fun hasUserAcceptedMandatoryRejection(shouldRevertUserConsent: Boolean){
        val adapterPosition = previousUserConsentState.adapterPosition
        if(shouldRevertUserConsent){
            consentListArray[adapterPosition].userChoice = previousUserConsentState.currentUserChoice
        }else{
            consentListArray[adapterPosition].userChoice = previousUserConsentState.previousUserChoice
        }
        enableDisableContinueButton()
        notifyItemChanged(adapterPosition)
    }

    /**
     * Pending changes are discarded along with the old rows, and notifyDataSetChanged rebinds
     * every visible holder.
     */
    fun updateConsentList(consentList:List<LocalConsentListItem>, isFromSettingScreen:Boolean) {
        isSettingScreen = isFromSettingScreen
        consentChangesArray.clear()
        consentListArray.clear()
        consentListArray.addAll(consentList)
        notifyDataSetChanged()
    }

    /**
     * Leaves the choices stored in consentListArray untouched.
     */
    fun clearChangesArray() {
        consentChangesArray.clear()
    }

    override fun getItemCount(): Int {
        return consentListArray.size
    }

    /**
     * Headers get type 1 and consent rows type 2; onCreateViewHolder treats any type other than
     * CONSENT_ITEM_TYPE as a header.
     */
    override fun getItemViewType(position: Int): Int {
        return if(consentListArray[position].isHeader) CONSENT_HEADER_TYPE else CONSENT_ITEM_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is UserConsentItemHolder){
            holder.bind(consentListArray[position])
        }else if(holder is UserConsentHeaderHolder){
            holder.bind(consentListArray[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == CONSENT_ITEM_TYPE) {
            val userConsentItemBinding = UserConsentItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            holder = UserConsentItemHolder(userConsentItemBinding, parent.context)
        } else {
            val userConsentItemHeaderBinding = UserConsentItemHeaderBinding.inflate(LayoutInflater.from(parent.context),parent, false)
            holder = UserConsentHeaderHolder(userConsentItemHeaderBinding)
        }
        return holder
    }


    inner class UserConsentItemHolder(private val userConsentBinding: UserConsentItemBinding, context : Context) : RecyclerView.ViewHolder(userConsentBinding.root) {

        init{
            // Each new holder reads the config again and overwrites the adapter-wide
            // consentConfig, so every holder uses the latest value; this runs before any bind,
            // which reads the field.
            consentConfig = ConfigUtils.getConsentConfigEnabled(context)
            userConsentBinding.userConsentTitle.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
            userConsentBinding.userConsentTitle.setOnClickListener {
                // The flag is nullable, so == true treats null as disabled. The listener is set
                // once, and reading adapterPosition at click time makes it serve whichever row is
                // currently bound.
                if(consentConfig.enableServerContent == true) {
                    iUserConsentRecyclerAdapter.displayConsentDescription(consentListArray[adapterPosition].consentTitle, consentListArray[adapterPosition].consentServerContent, consentListArray[adapterPosition].consentId)
                }
            }
        }

        fun bind(consentItem:LocalConsentListItem){
            val enableServerContent = consentConfig.enableServerContent
            // When the flag is null the title text is not set here.
            if (enableServerContent != null) {
                if(enableServerContent){
                    userConsentBinding.userConsentTitle.text = consentItem.consentTitle
                }else{
                    // With server content off, the title shows consentURL rendered as HTML, and
                    // the custom movement method logs link touches before passing them on.
                    userConsentBinding.userConsentTitle.text = Html.fromHtml(consentItem.consentURL,Html.FROM_HTML_MODE_LEGACY)
                    userConsentBinding.userConsentTitle.movementMethod = ConsentLinkMovementMethod(consentItem)
                }
            }
            // Detaching the listener keeps the checks made during binding from running the toggle
            // logic; it is reattached below.
            userConsentBinding.userConsentRadioGroup.setOnCheckedChangeListener(null)
            when(consentItem.userChoice){
                ConsentUserState.ACCEPTED -> {
                    userConsentBinding.userConsentAccept.isChecked = true
                }

                ConsentUserState.DECLINED -> {
                    userConsentBinding.userConsentReject.isChecked = true
                }

                else -> {
                    // clearCheck reports -1 to listeners, which matches neither branch below.
                    userConsentBinding.userConsentRadioGroup.clearCheck()
                }
            }
            // i is the id of the newly checked radio button.
            userConsentBinding.userConsentRadioGroup.setOnCheckedChangeListener { radioGroup, i ->

                if (i == R.id.user_consent_reject) {
                    // On the settings screen declining is always allowed: it is recorded as a
                    // change and enables the button without scanning the list.
                    if(isSettingScreen){
                        consentListArray[adapterPosition].userChoice = ConsentUserState.DECLINED
                        addUserChanges(consentListArray[adapterPosition])
                        iUserConsentRecyclerAdapter.canEnableContinueButton()
                    }else if (consentListArray[adapterPosition].isMandatory) {
                        previousUserConsentState =
                            PreviousUserConsentState(
                                adapterPosition,
                                consentListArray[adapterPosition].userChoice,
                                ConsentUserState.DECLINED
                            )
                        iUserConsentRecyclerAdapter.showMandatoryConsentDialog()
                    } else {
                        consentListArray[adapterPosition].userChoice = ConsentUserState.DECLINED
                        enableDisableContinueButton()
                    }
                    // Logged on every reject path, including a mandatory reject whose dialog has
                    // not yet been answered.
                    logAnalytics(ConsentUserState.DECLINED.userChoice,consentListArray[adapterPosition].consentId)
                }

                if (i == R.id.user_consent_accept) {
                    // Accepting is never held back, so ACCEPTED is written before either
                    // screen-specific step.
                    consentListArray[adapterPosition].userChoice =  ConsentUserState.ACCEPTED
                    if (isSettingScreen) {
                        addUserChanges(consentListArray[adapterPosition])
                        iUserConsentRecyclerAdapter.canEnableContinueButton()
                    } else {
                        enableDisableContinueButton()
                    }
                    logAnalytics(ConsentUserState.ACCEPTED.userChoice,consentListArray[adapterPosition].consentId)
                }
            }
        }
    }

    inner class UserConsentHeaderHolder(private val userConsentItemHeaderBinding: UserConsentItemHeaderBinding) : RecyclerView.ViewHolder(userConsentItemHeaderBinding.root) {
        fun bind(consentItem: LocalConsentListItem) {
           userConsentItemHeaderBinding.consentItemHeaderTitle.text = consentItem.consentTitle
        }
    }

    companion object {
        private const val CONSENT_HEADER_TYPE = 1
        private const val CONSENT_ITEM_TYPE = 2
    }

    /**
     * Logs the consent id on each ACTION_UP, then always hands the event to LinkMovementMethod so
     * link handling is unchanged.
     */
    inner class ConsentLinkMovementMethod(private val localConsentListItem: LocalConsentListItem): LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
            if(event!=null && event.action == MotionEvent.ACTION_UP){
                iUserConsentRecyclerAdapter.logConsentUrlTouchEvent(localConsentListItem.consentId)
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }
    /**
     * Shared by all item holders and first assigned when the first item holder is created.
     */
    private lateinit var consentConfig : ConsentConfig
}
