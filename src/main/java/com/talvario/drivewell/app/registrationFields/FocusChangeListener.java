/*
 * Routes focus changes of the registration edit texts to the right field class: one listener type
 * serves twelve field classes, and the int kind chooses which static bridge receives the field and
 * the event.
 */
package com.talvario.drivewell.app.registrationFields;

import android.view.View;

/**
 * The focus listener of the registration fields' edit texts: kind picks the field class, whose
 * static handleFocusChange bridge passes the change on to the field's own (private) handler.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Values 4 through 15 are handled, and kind is checked only when focus changes, so a bad kind
     * passes construction without error.
     */
    public final int kind;
    /**
     * Must be an instance of the class that kind selects (kind 8 needs an IDField, for example);
     * otherwise the cast in onFocusChange throws ClassCastException.
     */
    public final Object field;

    public FocusChangeListener(Object field, int kind) {
        this.kind = kind;
        this.field = field;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each case returns after forwarding, so one handler runs per focus change, whether focus
        // was gained or lost (hasFocus tells which).
        switch (this.kind) {
            case 4:
                EmailField.handleFocusChange((EmailField) this.field, view, hasFocus);
                return;
            case 5:
                EnrollmentCodeField.handleFocusChange((EnrollmentCodeField) this.field, view, hasFocus);
                return;
            case 6:
                FirstNameField.handleFocusChange((FirstNameField) this.field, view, hasFocus);
                return;
            case 7:
                GroupIdField.handleFocusChange((GroupIdField) this.field, view, hasFocus);
                return;
            case 8:
                IDField.handleFocusChange((IDField) this.field, view, hasFocus);
                return;
            case 9:
                LocalChapterField.handleFocusChange((LocalChapterField) this.field, view, hasFocus);
                return;
            case 10:
                NamePrimaryField.handleFocusChange((NamePrimaryField) this.field, view, hasFocus);
                return;
            case 11:
                NameSecondaryField.handleFocusChange((NameSecondaryField) this.field, view, hasFocus);
                return;
            case 12:
                PhoneNumberField.handleFocusChange((PhoneNumberField) this.field, view, hasFocus);
                return;
            case 13:
                PolicyNumberField.handleFocusChange((PolicyNumberField) this.field, view, hasFocus);
                return;
            case 14:
                RegistrationTokenField.handleFocusChange((RegistrationTokenField) this.field, view, hasFocus);
                return;
            case 15:
                UsernameField.handleFocusChange((UsernameField) this.field, view, hasFocus);
                return;
            // Reached for any kind outside 4 to 15, such as 3 or 16; the exception is thrown on
            // the UI thread while focus is changing.
            default:
                throw new IllegalArgumentException("unknown focus listener kind " + this.kind);
        }
    }
}
