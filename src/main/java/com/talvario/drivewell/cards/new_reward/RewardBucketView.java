/*
 * Provides a single-line, centred text cell for one reward bucket. Each constructor runs setup,
 * which applies an italic font, text and background colours, horizontal padding and uniform
 * auto-sizing. Callers such as RewardProgressView then set their own background resource and text.
 */
package com.talvario.drivewell.cards.new_reward;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.R;

import androidx.core.widget.TextViewCompat;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public class RewardBucketView extends AppCompatTextView {

    public RewardBucketView(Context context) {
        super(context, null);
        setup();
    }

    public RewardBucketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public RewardBucketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Because setup is public, a later call resets size, font, colours and padding, and replaces
     * any background drawable with the plain colour.
     */
    public void setup() {
        Typeface sfProTextRegularItalic = ResourcesCompat.getFont(getContext(), R.font.sf_pro_text_regular_italic);
        int margin = getResources().getDimensionPixelSize(R.dimen.reward_bucket_margin_start);
        setTextSize(12f);
        setTypeface(sfProTextRegularItalic);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(getContext(), R.color.tertiary_text_color));
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
        setIncludeFontPadding(false);
        // The bucket margin dimension serves as both start and end padding, with no vertical
        // padding.
        setPadding(margin, 0, margin, 0);
        setMaxLines(1);
        // Auto-size is set to 8 to 12 in steps of 2; the last argument, 2, is
        // TypedValue.COMPLEX_UNIT_SP. With auto-size on, it governs the size instead of the fixed
        // 12 set above.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, Math.round(4 * 2f), Math.round(4 * 3f), Math.round(4 * 0.5f), Math.round(4 * 0.5f));
    }
}
