/*
 * Draws a ring gauge of distance used against a monthly total, with the remaining distance, a
 * percentage and a totals line in the middle. inflate stores the values, picks the highlight
 * colour and asks for a redraw. onMeasure sets the centre, the background circle path and the arc
 * bounds. onDraw paints the grey ring, then the used arc, then the text stack, relying on
 * onMeasure having set mRectF and on inflate having supplied a total.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.talvario.drivewell.R;

import androidx.core.content.ContextCompat;

public class MonthlyMilesView extends View {

    // paints
    private final Paint progressPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final Paint mainTextPaint = new Paint();
    private final Paint bottomFirstTextPaint = new Paint();
    private final Paint bottomSecondTextPaint = new Paint();

    private final Path path = new Path();
    /**
     * Bounding box for the progress arc, rebuilt on every measure pass.
     */
    private RectF mRectF;

    // used and total distance
    private float valueUsed;
    /**
     * Kept as floats so the percentage and angle use float division.
     */
    private float valueTotal;

    /**
     * Remaining distance shown as the large centre number; e.g. 120 total and 30 used give 90.
     */
    private int valuesLeft;

    // cards centre
    private int centerX;
    private int centerY;

    /**
     * Selects the mi or km wording for the totals line.
     */
    private boolean showMiles;

    // view config
    private static final int LIMIT = 20;
    /**
     * Ring thickness in raw pixels, not scaled by density.
     */
    private static final int STROKE_WIDTH = 70;
    /**
     * Main text size in sp; the two lower lines use a quarter (15sp) and a sixth (10sp) of it.
     */
    private static final int TEXT_SIZE_MAIN = 60;

    public MonthlyMilesView(Context context) {
        super(context);
        initUI(context);
    }

    public MonthlyMilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public MonthlyMilesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public MonthlyMilesView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    private void initUI(Context context) {
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(STROKE_WIDTH);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.dw_city_text));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(STROKE_WIDTH);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.light_gray_6));

        mainTextPaint.setAntiAlias(true);
        mainTextPaint.setStyle(Paint.Style.FILL);
        mainTextPaint.setColor(ContextCompat.getColor(context, R.color.dw_city_text));

        bottomFirstTextPaint.setAntiAlias(true);
        bottomFirstTextPaint.setStyle(Paint.Style.FILL);
        bottomFirstTextPaint.setColor(ContextCompat.getColor(context, R.color.body_text));

        bottomSecondTextPaint.setAntiAlias(true);
        bottomSecondTextPaint.setStyle(Paint.Style.FILL);
        bottomSecondTextPaint.setColor(ContextCompat.getColor(context, R.color.body_text));

        // Converted from sp to pixels so the text follows the user's font scale.
        float textZizeMainPixel =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_MAIN,
                        this.getResources().getDisplayMetrics());
        mainTextPaint.setTextSize(textZizeMainPixel);

        bottomFirstTextPaint.setTextSize(textZizeMainPixel / 4f);

        bottomSecondTextPaint.setTextSize(textZizeMainPixel / 6f);
    }

    public int dpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Used fraction as sweep degrees: 30 of 120 gives 0.25 * 360 = 90.
     */
    private float getPercentageAngle() {
        return (valueUsed / valueTotal) * 360.0f;
    }

    /**
     * Returns the percentage left: 30 of 120 gives 100 - 25 = 75. The int cast truncates, so 1 of
     * 3 gives 100 - 33 = 67.
     */
    private int getPercentageUsed() {
        return 100 - ((int) ((((float) valueUsed * 100) / (float) valueTotal)));
    }

    /**
     * Each line is centred horizontally by subtracting its bounds centre from centerX. For text
     * above its baseline exactCenterY is negative, so each subtraction moves a line further down,
     * stacking descriptor, percentage and totals under the main number.
     */
    public void drawTextCentred(Canvas canvas, String text) {
        // draw miles left
        String miles = text;

        // draw "miles left"
        String leftText = getContext().getString(R.string.dash_card_monthly_miles_left);

        // draw percentage left
        String percentage =
                getPercentageUsed() + getResources().getString(R.string.dash_card_monthly_miles_percentage_left);

        // draw total miles/kilometres
        String totals;
        // The totals line formats valueUsed as a whole number.
        if (showMiles) {
            totals = String.format(getContext().getString(R.string.dash_card_monthly_miles_total_mi),
                    (int) valueUsed);
        } else {
            totals = String.format(getContext().getString(R.string.dash_card_monthly_miles_total_km),
                    (int) valueUsed);
        }
        // draw main label - miles
        Rect mileBounds = new Rect();
        mainTextPaint.getTextBounds(miles, 0, miles.length(), mileBounds);
        canvas.drawText(miles, centerX - mileBounds.exactCenterX(),
                centerY - mileBounds.exactCenterY() / 2 - 30, mainTextPaint);

        // draw descriptor - miles left
        Rect milesLeftBounds = new Rect();
        bottomFirstTextPaint.getTextBounds(leftText, 0, leftText.length(), milesLeftBounds);
        canvas.drawText(leftText, centerX - (milesLeftBounds.exactCenterX()),
                centerY - mileBounds.exactCenterY() - milesLeftBounds.exactCenterY() - 20,
                bottomFirstTextPaint);

        // draw percentage used
        Rect percentageUsedBounds = new Rect();
        bottomSecondTextPaint.getTextBounds(percentage, 0, percentage.length(),
                percentageUsedBounds);
        canvas.drawText(percentage, centerX - (percentageUsedBounds.exactCenterX()),
                centerY - mileBounds.exactCenterY() - milesLeftBounds.exactCenterY() * 2 - percentageUsedBounds.exactCenterY() * 2, bottomSecondTextPaint);

        // total text for reference
        Rect milesTotalBounds = new Rect();
        bottomSecondTextPaint.getTextBounds(totals, 0, totals.length(), milesTotalBounds);

        canvas.drawText(totals, centerX - (milesTotalBounds.exactCenterX()),
                centerY - mileBounds.exactCenterY() - milesLeftBounds.exactCenterY() * 2 - percentageUsedBounds.exactCenterY() * 2 - milesTotalBounds.exactCenterY() * 2 + 10, bottomSecondTextPaint);
    }

    public void inflate(int valueUsed, int valueTotal, boolean showMiles) {
        this.valueUsed = valueUsed;
        this.valueTotal = valueTotal;
        this.showMiles = showMiles;
        this.valuesLeft = (int)(this.valueTotal - this.valueUsed);

        // check limit to see if color needs to be changed
        if (getPercentageUsed() <= LIMIT) {
            // Reached when the percentage left is at or below LIMIT (20): 90 of 100 used leaves 10
            // and switches to the budget colour, 70 used leaves 30 and does not. Both branches set
            // both paints, so a later call can switch back.
            int color = ContextCompat.getColor(getContext(), R.color.monthly_miles_increased_budget_color);
            mainTextPaint.setColor(color);
            progressPaint.setColor(color);
        } else {
            int color = ContextCompat.getColor(getContext(), R.color.dw_city_text);
            mainTextPaint.setColor(color);
            progressPaint.setColor(color);
        }

        // Only a redraw is requested; the size does not depend on these values.
        invalidate();
    }

    /**
     * The background is the full circle path; the arc starts at 270 degrees, the top, and sweeps
     * clockwise by the used fraction.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw background
        canvas.drawPath(path, backgroundPaint);

        //draw miles progress
        canvas.drawArc(mRectF, 270, getPercentageAngle(), false, progressPaint);
        //draw miles left
        drawTextCentred(canvas, String.valueOf(valuesLeft));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Leaves 48dp of margin across the smaller side: 600x400 px at density 2 gives (400 - 96)
        // / 2 = 152 px radius.
        int radius = (Math.min(width, height) - dpToPixel(48)) / 2;
        centerX = width / 2;
        centerY = height / 2;
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // reset drops circles added on earlier passes, so the path holds only the circle added
        // next.
        path.reset();
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        mRectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }
}
