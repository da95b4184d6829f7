/*
 * Shows a dismissable dashboard card whose header, two instruction lines and footer come from
 * marketing materials looked up by key. createView finds the title and footer and wires the
 * dismiss button. The texts are set again on every resume. Dismissing hides the card and stores
 * false under the card's show preference.
 */
package com.talvario.drivewell.cards;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.MarketingMaterial;

public class EmbeddedLearningCardManager extends DashboardCardManager {

    public static final String TAG = EmbeddedLearningCardManager.class.getSimpleName();
    private TextView cardFooter;
    private TextView cardTitle;

    public EmbeddedLearningCardManager() {
        super(R.layout.embedded_learning_dash_card);
    }

    /**
     * Returns an empty string when the key does not resolve or has no text, so the view shows
     * blank instead of failing on null.
     */
    private String getMarketingMaterialText(String key) {
        MarketingMaterial material = mMarketing.resolve(key);
        if (material != null && material.getText() != null) {
            return material.getText();
        }
        return "";
    }

    /**
     * Needs setupView to have run first, because cardTitle and cardFooter are assigned there.
     */
    public void configureUI() {
        cardTitle.setText(getMarketingMaterialText("EMBEDDED_LEARNING_CARD.HEADER_TEXT"));
        TextView header = (TextView) mCardView.findViewById(R.id.body_text_1);
        header.setText(getMarketingMaterialText("EMBEDDED_LEARNING_CARD.INSTRUCTION1"));

        TextView body = (TextView) mCardView.findViewById(R.id.body_text_2);
        body.setText(getMarketingMaterialText("EMBEDDED_LEARNING_CARD.INSTRUCTION2"));

        cardFooter.setText(getMarketingMaterialText("EMBEDDED_LEARNING_CARD.FOOTER_TEXT"));
    }

    @Override
    public View createView() {
        super.createView();
        setupView();
        return mCardView;
    }

    public void setupView() {
        cardTitle = (TextView) mCardView.findViewById(R.id.header);
        cardFooter = (TextView) mCardView.findViewById(R.id.footer);
        cardTitle.setTypeface(cardTitle.getTypeface(), Typeface.BOLD);
        cardFooter.setTypeface(cardTitle.getTypeface(), Typeface.BOLD);
        View dismiss = mCardView.findViewById(R.id.dismiss_button);
        dismiss.setOnClickListener(this::onDismissClicked);
    }

    private void onDismissClicked(View v) {
        onCardDismiss();
    }

    /**
     * The preference is written with apply, which saves to disk in the background and does not
     * wait.
     */
    public void onCardDismiss() {
        hide(true);
        SharedPreferences sharedPrefs = mActivity.getSharedPreferences();
        sharedPrefs.edit().putBoolean("PREF_SHOULD_SHOW_EMBEDDED_LEARNING_CARD", false).apply();
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        configureUI();
    }
}
