/*
 * Base for registration rows that pick one value from a fixed list in an AlertDialog instead of
 * taking typed text. inflateField lays out a title and a selection label, and a tap on the row
 * opens a single-choice dialog over dialogValues. Confirming with OK writes the chosen string to
 * the label and calls fillProfileOnClick, which fills the profile through the subclass and then
 * calls the helper's checkFields. The chosen index lives in an AtomicInteger shared by the row's
 * click listener and every dialog it opens. Subclasses supply the title style and the mapping to
 * the profile.
 */
package com.talvario.drivewell.app.registrationFields;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.RegistrationField;
import com.talvario.drivewell.app.RegistrationHelper;
import com.talvario.sdk.types.Profile;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialog Field
 *
 */
public abstract class DialogField extends RegistrationField {
    protected Context context;
    protected TextView tvSelection;
    protected TextView tvTitle;
    protected ImageView imageView;
    protected RegistrationHelper registrationHelper;

    /**
     * Called by inflateField after the title's text and margins are set, so subclasses style the
     * final title.
     */
    public abstract void setTitleStyle();

    public DialogField(String key, Context context, LinearLayout registrationParentLayout,
                       LayoutInflater inflater, RegistrationHelper registrationHelper) {
        super(key, registrationParentLayout, inflater, registrationHelper);
        this.context = context;
        this.registrationHelper = registrationHelper;
    }

    @Override
    public void inflateField() {
        displayHeader();
        RelativeLayout registerDialogView = (RelativeLayout)inflater.inflate(R.layout.field_dialog, registrationParentLayout, false);
        registrationParentLayout.addView(registerDialogView);

        tvSelection = (TextView) registerDialogView.findViewById(R.id.registerDialogSelectionTv);
        if(showDefaultValue) {
            // Shows the first option up front, which needs dialogValues to be non-empty; the
            // selection index also starts at 0, so the label and the dialog agree.
            tvSelection.setText(dialogValues[0]);
        }
        tvTitle = (TextView) registerDialogView.findViewById(R.id.registerDialogTitleTv);
        tvTitle.setText(dialogText);
        // A mutable holder the anonymous listeners can capture; the chosen index survives between
        // dialog openings for this row.
        AtomicInteger currentSelectedValue = new AtomicInteger();
        registerDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusDialog(tvSelection, currentSelectedValue, dialogValues, dialogBoxTitle);
            }
        });

        // There are three cases: an icon view or a left compound drawable both get a zero left
        // margin with a tiny start padding, while no graphic gets a small left margin and no
        // padding. The icon is checked first, so drawableLeft is ignored when both are set.
        if (icon != null) {
            imageView = (ImageView) registerDialogView.findViewById(R.id.registerDialogImageView);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(icon);

            if (tvTitle.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
                params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
                tvTitle.setLayoutParams(params);
                tvTitle.setPadding(context.getResources().getDimensionPixelSize(R.dimen.margin_tiny), tvTitle.getPaddingTop(), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
            }
        } else if (drawableLeft != null) {
            //Use Drawable
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            if (tvTitle.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
                params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
                tvTitle.setLayoutParams(params);
                tvTitle.setPadding(context.getResources().getDimensionPixelSize(R.dimen.margin_tiny), tvTitle.getPaddingTop(), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
            }
        } else {
            if (tvTitle.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
                params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.margin_small), params.topMargin, params.rightMargin, params.bottomMargin);
                tvTitle.setLayoutParams(params);
                tvTitle.setPadding(0, tvTitle.getPaddingTop(), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
            }
        }

        setTitleStyle();

        lineAbove = registerDialogView.findViewById(R.id.registerDialogLine);
        if (showLineAbove) {
            lineAbove.setVisibility(View.VISIBLE);
        }

        displayFooter();

        // Applied after the footer; a positive marginTop replaces all four margins with (0,
        // marginTop, 0, 0), and requestLayout makes the change take effect.
        if(marginTop > 0 && registerDialogView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) registerDialogView.getLayoutParams();
            params.setMargins(0, marginTop, 0, 0);
            registerDialogView.requestLayout();
        }
    }

    @Override
    public void processFocusAutofill(RegistrationField currentField, String fieldContent) {
        //ignore
    }

    @Override
    public boolean isValid() {
        // A list choice always counts as valid and never as empty.
        return true;
    }

    @Override
    public Boolean isValidCustom() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public abstract boolean didFillProfile(Profile profile);

    @Override
    public abstract void fillProfile(Profile profile);

    public void fillProfileOnClick() {
        // Writes only when a profile is attached and the subclass reports that the value is not in
        // it yet; the helper check runs either way.
        if(profile != null && !didFillProfile(profile)) {
            fillProfile(profile);
        }

        if(registrationHelper != null) {
            registrationHelper.checkFields();
        }
    }

    @Override
    public EditText getEditText() {
        // This row has no text input, so callers get null.
        return null;
    }

    @Override
    public void setDrawableLeft(Drawable drawableLeft) {
        // Only stores the drawable; inflateField reads it, so it has to be set before that call to
        // show.
        this.drawableLeft = drawableLeft;
    }

    public void showStatusDialog(final TextView tvStatus, final AtomicInteger currentSelectedValue, final String[] dialogValues, String dialogBoxTitle) {
        new AlertDialog.Builder(registrationFragment.getActivity(), R.style.AppCompatAlertDialogStyle)
                .setSingleChoiceItems(new ArrayAdapter(registrationFragment.getActivity(), R.layout.rtl_single_choice_item, R.id.text, dialogValues), currentSelectedValue.get(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        currentSelectedValue.set(item);
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is read at OK time, so the last tapped item is the one used.
                        tvStatus.setText(dialogValues[currentSelectedValue.get()]);
                        fillProfileOnClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                })
                .setTitle(getBoldString(dialogBoxTitle))
                .create()
                .show();
    }

    private SpannableStringBuilder getBoldString(String text) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        // The bold style covers the whole title, from 0 to its length.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
