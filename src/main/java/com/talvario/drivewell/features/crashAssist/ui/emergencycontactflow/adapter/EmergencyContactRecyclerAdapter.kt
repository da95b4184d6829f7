/*
 * Shows the chosen emergency contacts in a RecyclerView, one row per contact with its full name
 * and a remove mark. The caller pushes a whole list through updateContactList, which replaces the
 * adapter's own copy and redraws every row. Tapping a row's remove mark passes that contact's
 * phone number to the IEmergencyContactRecyclerAdapter given at construction. The adapter never
 * drops rows itself, so the shown list changes only when updateContactList is called again.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.databinding.EmergencyContactItemBinding
import com.talvario.drivewell.features.crashAssist.data.model.Contact
import com.talvario.drivewell.features.crashAssist.util.getFullName

class EmergencyContactRecyclerAdapter(
    private val iEmergencyContactRecyclerAdapter: IEmergencyContactRecyclerAdapter
) :
    RecyclerView.Adapter<EmergencyContactRecyclerAdapter.ContactsHolder>() {

    //region list
    private val contactList =
        ArrayList<Contact>()

    override fun getItemCount(): Int {
        return contactList.size
    }

    /**
     * Copies the contacts into the adapter-owned list, so later changes to the passed list do not
     * reach the adapter. notifyDataSetChanged rebinds every row because no per-item diff is
     * computed, and an empty list leaves zero rows.
     */
    fun updateContactList(contacts: List<Contact>) {
        contactList.clear()
        contactList.addAll(contacts)
        notifyDataSetChanged()
    }
    //endregion


    inner class ContactsHolder(val emergencyContactItemBinding: EmergencyContactItemBinding) :
        RecyclerView.ViewHolder(emergencyContactItemBinding!!.root),
        View.OnClickListener {

        init {
            // The holder is its own click listener and is registered once, when the holder is
            // created, not on every bind.
            emergencyContactItemBinding!!.removeMark.setOnClickListener(this)
        }
        override fun onClick(view: View) {

            // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder is not tied to an
            // item. getOrNull then returns null, and a contact without a phone number is skipped
            // as well, so in both cases no callback fires.
            contactList.getOrNull(adapterPosition)?.phoneNumber?.let {
                iEmergencyContactRecyclerAdapter.removeContact(it)
            }
        }
    }


    // Invoked by the layout manager to replace the contents of the views
    override fun onBindViewHolder(holder: ContactsHolder, position: Int) {
        // Only the name is bound here, because the click handler looks up the contact by position
        // when the tap happens.
        val data = contactList[position]
        holder.emergencyContactItemBinding.contactName.text =
            data.getFullName()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsHolder {
        // attachToRoot is false because the RecyclerView adds the row view to itself.
        val binding = EmergencyContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactsHolder(binding)

    }

    interface IEmergencyContactRecyclerAdapter{
        fun removeContact(number: String)
    }
}
