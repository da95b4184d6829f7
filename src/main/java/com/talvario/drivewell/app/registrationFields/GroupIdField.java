/*
 * Builds and manages the group ID row. inflateField adds it to the shared parent layout, connects
 * the RegistrationHelper as text watcher and a FocusChangeListener, and applies the inherited
 * icon, divider and header/footer flags. Validation is only a non-empty check on the trimmed text,
 * which also switches the success icon; isValidCustom gives null. fillProfile stores the trimmed
 * text in Profile.groupId, and didFillProfile defers to the registration fragment's group-ID
 * check. All of these read et, so inflateField must run first.
 */
package com.talvario.drivewell.app.registrationFields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

public class GroupIdField extends RegistrationField {


    Context context;
    ImageView iv;
    RegistrationHelper registrationHelper;

    EditText et;

    public GroupIdField(String type, Context context, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(type, registrationParentLayout, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }


    public void inflateField() {
        displayHeader();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.field_groupid, registrationParentLayout, false);
        registrationParentLayout.addView(layout);
        this.et = layout.findViewById(R.id.registerGroupIdEditText);
        et.addTextChangedListener(registrationHelper);
        et.setOnFocusChangeListener(new FocusChangeListener(this, 7));
        if (icon != null) {
            iv = (ImageView) layout.findViewById(R.id.registerGroupIdImageView);
            iv.setVisibility(View.VISIBLE);
            iv.setImageDrawable(icon);
        }

        // Starts with no validation icon; isValid decides later whether success shows.
        hideValidationIcon();

        lineAbove = layout.findViewById(R.id.registerGroupIdLine);
        if (showLineAbove){
            lineAbove.setVisibility(View.VISIBLE);
            setLineAboveStartMargin(lineAbove, R.dimen.lineAboveDefaultMargin);
        }
        if (showLineBelow){
            lineBelow = layout.findViewById(R.id.registerTokenBelowLine);
            lineBelow.setVisibility(View.VISIBLE);
        }
        displayFooter();
    }

    @Override
    public boolean didFillProfile(Profile profile) {
        return registrationFragment.didFillProfileGroupId(profile, et.getText().toString().trim());
    }

    public void fillProfile(Profile profile) {
        profile.groupId = et.getText().toString().trim();
    }

    @Override
    public boolean isValid() {
        // Uses the same trimmed-empty test as isEmpty, so "   " fails and turns the success icon
        // off.
        if(!isEmpty()){
            toggleSuccessIcon(true);
            return true;
        }else{
            toggleSuccessIcon(false);
            return false;
        }
    }

    @Override
    public Boolean isValidCustom()
    {
        // The boxed Boolean lets the method answer null instead of true or false; this field
        // always answers null.
        return null;
    }

    public boolean isEmpty(){
        String id = et.getText().toString().trim();
        // matches("") is true only for the empty string, so after trimming, whitespace alone
        // counts as empty.
        return id.matches("");
    }

    public EditText getEditText(){
        return et;
    }

    /**
     * Public static entry point to the private focus handler.
     */
    public static void handleFocusChange(GroupIdField field, View view, boolean b){field.onFocusChanged(view, b);}

    private void onFocusChanged(View view, boolean b) {
        // Reports to the helper only when focus is lost.
        if (!b){
            registrationHelper.notifyFieldsOnFocusChanged(this, et.getText().toString().trim());
        }
    }

    @Override
    public void processFocusAutofill(RegistrationField field, String other_val) {

    }
}
