package com.talvario.drivewell.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an email field free of whitespace (keyboards and autocorrect add spaces an address
 * can't hold): after each edit any whitespace is removed from the text.
 */
public class EmailScrubbingTextWatcher implements TextWatcher {
    private final EditText editText;

    public EmailScrubbingTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String scrubbed = text.replaceAll("\\s", "");
        if (!scrubbed.equals(text)) {
            // Replacing the text calls this watcher again; the second pass finds nothing to remove.
            int cursor = Math.max(0, Math.min(editText.getSelectionStart() - (text.length() - scrubbed.length()), scrubbed.length()));
            s.replace(0, s.length(), scrubbed);
            editText.setSelection(cursor);
        }
    }
}
