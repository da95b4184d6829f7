/*
 * Edit text that posts the back key's release event on the app's event bus before the input method
 * handles it. Subscribers can then react to back while the keyboard is open.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.talvario.sdk.bus.BusProvider;

public class PreImeEditText extends AppCompatEditText {

    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreImeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PreImeEditText(Context context) {
        super(context, null);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is posted, so one press produces one event; the key down is ignored.
        if ((event.getAction()==KeyEvent.ACTION_UP) && (keyCode==KeyEvent.KEYCODE_BACK)) {
            BusProvider.getInstance().post(event);
        }
        // The event is always passed on, never consumed here.
        return super.onKeyPreIme(keyCode, event);
    }

}
