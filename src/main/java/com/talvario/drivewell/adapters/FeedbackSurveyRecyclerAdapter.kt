/*
 * Shows the survey options as a multi-select checkbox list and keeps the submit button under
 * parentLayout in step with the selection. Checked positions live in a set so recycled holders are
 * redrawn correctly, while a separate counter and flags drive the button state. Checking the last
 * option also reveals a free-text field whose content must be non-blank before submit is enabled.
 */
package com.talvario.drivewell.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.widgets.PreImeEditText

internal class FeedbackSurveyRecyclerAdapter(
    private val mList: List<String>,
    private val context: Context,
    private val parentLayout: LinearLayout
) :
    RecyclerView.Adapter<FeedbackSurveyRecyclerAdapter.FeedbackViewHolder>() {

    private var isOtherChecked: Boolean = false
    /**
     * Source of truth for checkbox state across rebinding; onBindViewHolder restores each checkbox
     * from it.
     */
    private val checkedPositions = mutableSetOf<Int>()
    private var otherTextWatcher: TextWatcher? = null
    private var checkedOptions: Int = 0
    private var isButtonEnabled: Boolean = false
    var isTextAdded: Boolean = false

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(
        holder: FeedbackViewHolder,
        position: Int
    ) {
        val option = mList[position]
        // Both views are looked up under parentLayout on every bind, so that layout must contain
        // these ids.
        val feedbackInput = parentLayout.findViewById<PreImeEditText>(R.id.feedbackEditText)
        val submitButton = parentLayout.findViewById<Button>(R.id.submitButton)
        holder.checkBox.text = option
        // Detaching the old listener first keeps the isChecked assignment that restores state from
        // firing it and changing the counter.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = checkedPositions.contains(position)
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedPositions.add(position)
                checkedOptions++
                // The last option is "other" and requires free text
                if (position == mList.size - 1) {
                    feedbackInput.visibility = View.VISIBLE
                    submitButton.isEnabled = false
                    isOtherChecked = true
                    // Dropping the previous watcher keeps repeated checks of the last option from
                    // stacking watchers on the same field.
                    otherTextWatcher?.let { feedbackInput.removeTextChangedListener(it) }
                    otherTextWatcher = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // Whitespace-only input counts as no text.
                            isTextAdded = !s.isNullOrBlank()
                            submitButton.isEnabled = isTextAdded
                        }
                    }
                    feedbackInput.addTextChangedListener(otherTextWatcher)
                }
            } else {
                checkedPositions.remove(position)
                checkedOptions--
                if (position == mList.size - 1) {
                    isOtherChecked = false
                    feedbackInput.visibility = View.GONE
                }
            }

            // Example: checking option 0 gives a count of 1 and enables submit; checking the last
            // option then makes the count 2 but leaves submit off until text is typed; unchecking
            // the last option again re-enables it with a count of 1.
            isButtonEnabled = if (!isOtherChecked) {
                checkedOptions >= 1
            } else {
                checkedOptions >= 1 && isTextAdded
            }
            submitButton.isEnabled = isButtonEnabled
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeedbackViewHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.feedback_survey_checkbox_item, parent, false)
        return FeedbackViewHolder(item, context, parentLayout)
    }

    class FeedbackViewHolder(ItemView: View, val context: Context, parentLayout: LinearLayout) :
        RecyclerView.ViewHolder(ItemView) {
        val checkBox: CheckBox = ItemView.findViewById(R.id.checkbox)
        val parentLayout: LinearLayout = parentLayout
    }

}
