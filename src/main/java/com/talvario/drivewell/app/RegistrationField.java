/*
 * Base class for one input row of a registration form. It holds the row's header and footer text,
 * dialog choices, neighbor links and layout flags, and leaves inflation, validation, autofill and
 * profile filling to subclasses. The constructor takes the parent layout, inflater and helper, and
 * reads the fragment from the helper; the icon and margin code later uses that fragment for
 * context and resources. Every icon, listener and enable method acts on the EditText that the
 * subclass returns from getEditText. displayFooter ends by calling applyIconsForEmptyField, so
 * when the config allows it, the text listener and empty-field icon are attached after the footer
 * is placed.
 */
package com.talvario.drivewell.app;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.types.Profile;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public abstract class RegistrationField {

    protected Drawable drawableLeft, drawableRight;
    protected Drawable icon;
    protected View lineAbove;
    protected View lineBelow;
    protected int marginTop;
    /**
     * Starts empty and is replaced as a whole by setNeighbors; the list passed in is stored, not
     * copied.
     */
    protected ArrayList<RegistrationField> neighbors;
    protected RegistrationFragment registrationFragment;
    protected RegistrationHelper registrationHelper;
    protected LinearLayout registrationParentLayout;
    protected Profile profile;
    protected TextView tvFooter, tvHeader;
    protected LayoutInflater inflater;
    protected String[] dialogValues;
    protected String fieldFooter;
    protected String fieldHeader;
    protected String fieldName, type;
    protected String[] neighborStrings;
    protected String dialogBoxTitle;
    protected String dialogText;
    protected boolean isNeedValidation, showDefaultValue, showLineAbove, showLineBelow, isTopRowElement;
    protected boolean isOptional = false;

    /**
     * registrationHelper must not be null, because its registrationFragment is read here. Strings
     * start as "" and arrays as empty, so displayHeader and displayFooter add nothing until text
     * is set.
     */
    public RegistrationField(String type, LinearLayout registrationParentLayout, LayoutInflater inflater, RegistrationHelper registrationHelper) {

        this.type = type;
        this.neighborStrings = new String[0];
        this.neighbors = new ArrayList<RegistrationField>();
        this.registrationParentLayout =  registrationParentLayout;
        this.inflater =  inflater;
        this.fieldName = "";
        this.fieldHeader = "";
        this.fieldFooter = "";
        this.icon = null;
        this.dialogValues = new  String[0];
        this.dialogBoxTitle = "";
        this.dialogText = "";
        this.profile = null;
        this.drawableLeft = null;
        this.drawableRight = null;
        this.registrationFragment =  registrationHelper.registrationFragment;
        this.registrationHelper = registrationHelper;


    }

    public abstract void inflateField();
    public abstract boolean isValid();
    public abstract Boolean isValidCustom();
    public abstract boolean isEmpty();
    public abstract void fillProfile(Profile profile);
    public abstract boolean didFillProfile(Profile profile);
    public abstract void processFocusAutofill(RegistrationField prevfield, String prevdata);
    public abstract EditText getEditText();

    // -1 means no icon
    public void setIcon(int id) {
        // -1 is the "no icon" marker and leaves the current drawables as they are. Any other id
        // becomes the left drawable, and the zeros remove the top, right and bottom drawables,
        // which also clears a validation tick on the right.
        if ( id != -1 ) {
            getEditText().setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
            getEditText().setCompoundDrawablePadding(registrationFragment.mActivity.getResources().getDimensionPixelSize(R.dimen.margin_small));
        }
    }

    /**
     * Returns -1 by default, so the base class shows no icon; subclasses override this to supply a
     * resource id.
     */
    public int getIconForEmptyField(){
        return -1;
    }

    public int getIconForFilledField(){
        return -1;
    }

    /**
     * Restores drawableLeft, which may be null, and removes any drawable on the right.
     */
    public void hideValidationIcon() {
        getEditText().setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
    }

    /**
     * Does nothing when validation icons are off. When they are on, true puts the correct-tick
     * drawable on the right and false puts drawableRight there, which may be null.
     */
    public void toggleSuccessIcon(boolean success) {
        if(isValidationIconOn()) {
            if (success) {
                getEditText().setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                        AppCompatResources.getDrawable(registrationFragment.getContext(), R.drawable.ic_validate_correct_small),
                        null);
            } else {
                getEditText().setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
            }
        }
    }

    private boolean isValidationIconOn(){
        // Optional fields never get a validation icon, whatever the resource flag says.
        return !isOptional && registrationFragment.getContext().getResources().getBoolean(R.bool.showUserRegistrationValidationIcon);
    }

    public void applyIconsForEmptyField() {
        // Each call registers another TextWatcher on the same EditText.
        if(ConfigUtils.isConfigEnabled(registrationFragment.mActivity, "", R.bool.enableIconsForEmptyFields)){
            setupFieldListener(getEditText());
            setIcon(getIconForEmptyField());
        }
    }

    public void setupFieldListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change. The filled icon is picked only when the field is
                // valid and non-empty. If the picked hook returns -1, setIcon does nothing, so the
                // previous icon stays; for example, a field that turns invalid keeps its filled
                // icon when getIconForEmptyField is -1.
                if(isValid() && !isEmpty())
                    setIcon(getIconForFilledField());
                else
                    setIcon(getIconForEmptyField());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void displayFooter() {
        // The subtitle layout is inflated even when there is no footer text. It is added to the
        // parent only when fieldFooter is non-null and non-empty, so tvFooter stays null
        // otherwise.
        RelativeLayout layoutExtraSubtitle = (RelativeLayout) inflater.inflate(R.layout.reg_subtitle, null, false);

        if ( fieldFooter != null &&  !fieldFooter.equals("") ) {
            registrationParentLayout.addView(layoutExtraSubtitle);
            tvFooter = (TextView) layoutExtraSubtitle.findViewById(R.id.tvRegSubtitle) ;
            tvFooter.setText(fieldFooter);
        }

        // Runs whether or not a footer was added, so fields without footers still get their
        // empty-field icons.
        applyIconsForEmptyField();
    }

    public void displayHeader() {
        // Same pattern as displayFooter: tvHeader is set only when the header text is non-empty.
        RelativeLayout layoutExtraSubtitle = (RelativeLayout) inflater.inflate(R.layout.reg_subtitle, null, false);
        if ( fieldHeader != null &&  !fieldHeader.equals("") ) {
            registrationParentLayout.addView(layoutExtraSubtitle);
            tvHeader = (TextView) layoutExtraSubtitle.findViewById(R.id.tvRegSubtitle) ;
            tvHeader.setText(fieldHeader);
        }
    }

    public void setLineAboveStartMargin(View line, int startMargin) {
        // The line's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams parmas = (ViewGroup.MarginLayoutParams) line.getLayoutParams();
        // startMargin is a dimension resource id, converted here to pixels. A top-row element
        // ignores it and gets a left margin of 0.
        int leftMargin = isTopRowElement? 0 : registrationFragment.getContext().getResources().getDimensionPixelSize(startMargin);
        parmas.leftMargin = leftMargin;
        // Setting the params again lets the view pick up the changed margin.
        line.setLayoutParams(parmas);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEnabled(boolean isEnabled) {
        View v = getEditText();
        // Guards against subclasses whose getEditText returns null.
        if (v != null)
            v.setEnabled(isEnabled);

    }

    public boolean isOptional() {
        return isOptional;
    }

    public void setOptional(boolean isOptional) {
        this.isOptional = isOptional;
    }

    public String[] getNeighborStrings() {
        return neighborStrings;
    }

    public void setNeighborStrings(String[] list) {
        neighborStrings = list;
    }

    public ArrayList<RegistrationField> getNeighbors() {
        return neighbors;
    }

    /**
     * Stores the caller's list by reference, so later changes to it show through getNeighbors.
     */
    public void setNeighbors(ArrayList<RegistrationField> list) {
        neighbors = list;
    }

    public void setDialogValues(String[] dialogValues) {
        this.dialogValues = dialogValues;
    }

    public String[] getDialogValues() {
        return dialogValues;
    }

    public void setDialogBoxTitle(String str) {
        this.dialogBoxTitle = str;
    }

    public String getDialogBoxTitle() {
        return dialogBoxTitle;
    }

    public String getDialogText() {
        return dialogText;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }


    public String getFieldFooter() {
        return fieldFooter;
    }

    public void setFieldFooter(String fieldFooter) {
        this.fieldFooter = fieldFooter;
    }

    public String getFieldHeader() {
        return fieldHeader;
    }

    public void setFieldHeader(String fieldHeader) {
        this.fieldHeader = fieldHeader;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Unlike setIcon(int), this overload only stores the drawable and does not touch the EditText.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
    }

    public void setDrawableRight(Drawable drawableRight) {
        this.drawableRight = drawableRight;
    }

    public void setNeedValidation(boolean needValidation) {
        isNeedValidation = needValidation;
    }

    public void setShowDefaultValue(boolean showDefaultValue) {
        this.showDefaultValue = showDefaultValue;
    }

    public void setShowLineAbove(boolean showLineAbove) {
        this.showLineAbove = showLineAbove;
    }

    public void setShowLineBelow(boolean showLineBelow) {
        this.showLineBelow = showLineBelow;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * Read by setLineAboveStartMargin; true gives that line a zero left margin.
     */
    public void setTopRowElement(boolean topRowElement) {
        isTopRowElement = topRowElement;
    }
}
