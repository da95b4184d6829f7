/*
 * Builds a modal dialog from a title, a message and button labels. newInstance fills the fields,
 * onSaveInstanceState writes them under fixed keys, and onCreateDialog reads them back when a
 * saved bundle is present, then inflates the layout and shows either one button or two. Clicks go
 * to DialogButtonListener objects with index 0 for the lone OK, 1 for the paired OK and 2 for
 * Cancel. The static helpers each dismiss the dialog passed in and ignore the view.
 */
package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talvario.drivewell.R;

/**
 * Dialog with either a single OK button or an OK/Cancel pair. Its state is held in plain fields
 * set by newInstance, not in the fragment arguments, and kept in the saved state when the
 * fragment is re-created.
 */
public class CustomDialog extends DialogFragment {

    private String mContent;
    private String mTitle;
    private boolean mIsSingleButtonDialog = true;
    private Context mContext;
    private String mButtonOkText;
    private String mButtonCancelText;

    public static void dismissOnOk2Click(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissOnCancelClick(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissOnOkClick(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static CustomDialog newInstance(String title, String content, String buttonOkText, String buttonCancelText, boolean isSingleButtonDialog, Context context) {
        CustomDialog frag = new CustomDialog();
        frag.mTitle = title;
        frag.mContent = content;
        // A null label falls back to fixed English text rather than a string resource.
        frag.mButtonOkText = buttonOkText != null ? buttonOkText : "OK";
        frag.mButtonCancelText = buttonCancelText != null ? buttonCancelText : "Cancel";
        frag.mIsSingleButtonDialog = isSingleButtonDialog;
        frag.mContext = context;
        return frag;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreateDialog; a key that does not match
        // restores as null, or as false for the button flag, which selects the two-button layout.
        outState.putString("title", mTitle);
        outState.putString("content", mContent);
        outState.putString("button_ok_text", mButtonOkText);
        outState.putString("button_cancel_text", mButtonCancelText);
        outState.putBoolean("is_single_button_dialog", mIsSingleButtonDialog);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // On first creation there is no bundle, so the values from newInstance stand; after
        // re-creation the fields start at their defaults and come only from this bundle.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
            mContent = savedInstanceState.getString("content");
            mButtonOkText = savedInstanceState.getString("button_ok_text");
            mButtonCancelText = savedInstanceState.getString("button_cancel_text");
            mIsSingleButtonDialog = savedInstanceState.getBoolean("is_single_button_dialog");
        }
        // The dialog is built on the fragment's current context. The layout must contain all
        // five view ids, or the setText and setVisibility calls below fail.
        Dialog mDialog = new Dialog(requireContext());
        mDialog.setContentView(R.layout.dialog_custom);
        TextView headerText = mDialog.findViewById(R.id.dialog_header);
        TextView messageText = mDialog.findViewById(R.id.dialog_message);
        Button singleButtonDialogOkButton = mDialog.findViewById(R.id.button_ok);
        Button doubleButtonDialogOkButton = mDialog.findViewById(R.id.button_ok2);
        Button doubleButtonDialogCancelButton = mDialog.findViewById(R.id.button_cancel);

        headerText.setText(mTitle);
        messageText.setText(mContent);

        // Unused buttons are made INVISIBLE, not GONE, so they still hold their place in the
        // layout.
        if(mIsSingleButtonDialog) {
            doubleButtonDialogOkButton.setVisibility(View.INVISIBLE);
            doubleButtonDialogCancelButton.setVisibility(View.INVISIBLE);
            singleButtonDialogOkButton.setVisibility(View.VISIBLE);
            singleButtonDialogOkButton.setText(mButtonOkText);
            singleButtonDialogOkButton.setOnClickListener(new DialogButtonListener(mDialog, 0));
        } else {
            doubleButtonDialogOkButton.setVisibility(View.VISIBLE);
            doubleButtonDialogCancelButton.setVisibility(View.VISIBLE);
            singleButtonDialogOkButton.setVisibility(View.INVISIBLE);
            doubleButtonDialogOkButton.setText(mButtonOkText);
            doubleButtonDialogCancelButton.setText(mButtonCancelText);
            doubleButtonDialogOkButton.setOnClickListener(new DialogButtonListener(mDialog, 1));
            doubleButtonDialogCancelButton.setOnClickListener(new DialogButtonListener(mDialog, 2));
        }

        return mDialog;
    }
}
