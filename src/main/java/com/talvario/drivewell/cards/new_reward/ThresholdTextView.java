/*
 * Shows one threshold's score range as white, centred text of up to two lines. Every constructor
 * runs setup for font, colour and auto-sizing. RewardProgressView creates one per threshold and
 * passes inclusive bounds to setEdges.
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

public class ThresholdTextView extends AppCompatTextView {

    public ThresholdTextView(Context context) {
        super(context, null);
        setup();
    }

    public ThresholdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ThresholdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * The auto-size range matches the bucket cells: 8 to 12 sp in steps of 2. Allowing two lines
     * lets a range wrap instead of shrinking further.
     */
    private void setup() {
        Typeface sfProTextRegular = ResourcesCompat.getFont(getContext(), R.font.sf_pro_text_regular);

        setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        setTextSize(12f);
        setTypeface(sfProTextRegular);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        // The two-line limit pairs with auto-size so longer range text can wrap before it shrinks.
        setMaxLines(2);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, Math.round(4 * 2f), Math.round(4 * 3f), Math.round(4 * 0.5f), Math.round(4 * 0.5f));
    }

    /**
     * Equal edges, as in setEdges(100, 100), show a single number. Otherwise both values fill the
     * reward_edges_pattern string resource, as in setEdges(30, 59).
     */
    public void setEdges(int minEdge, int maxEdge) {
        String text = minEdge == maxEdge
                ? String.valueOf(minEdge)
                : getContext().getResources()
                .getString(R.string.reward_edges_pattern, minEdge, maxEdge);
        setText(text);
    }
}
