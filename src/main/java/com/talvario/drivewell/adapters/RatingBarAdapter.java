package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Draws a progress value (0-100 percent) as an image: a horizontal bar, filled up to the value,
 * with the pin drawable standing above the end of the filled part. Used where badge progress is
 * shown as an image rather than a progress bar.
 */
public class RatingBarAdapter {
    private static final int WIDTH_DP = 96;
    private static final int BAR_HEIGHT_DP = 6;

    private final Context context;
    private final int pinDrawableRes;

    public RatingBarAdapter(Context context, int pinDrawableRes) {
        this.context = context;
        this.pinDrawableRes = pinDrawableRes;
    }

    /**
     * Sets the image of the progress, clamped to 0-100, on the given view.
     */
    public void setProgress(int progress, ImageView imageView) {
        int percent = Math.max(0, Math.min(100, progress));
        float density = context.getResources().getDisplayMetrics().density;
        int width = Math.round(WIDTH_DP * density);
        int barHeight = Math.max(1, Math.round(BAR_HEIGHT_DP * density));

        Drawable pin = ContextCompat.getDrawable(context, pinDrawableRes);
        int pinWidth = pin != null && pin.getIntrinsicWidth() > 0 ? pin.getIntrinsicWidth() : barHeight * 2;
        int pinHeight = pin != null && pin.getIntrinsicHeight() > 0 ? pin.getIntrinsicHeight() : barHeight * 2;

        Bitmap bitmap = Bitmap.createBitmap(width + pinWidth, pinHeight + barHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float left = pinWidth / 2f;
        float top = pinHeight;

        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left, top, left + width, top + barHeight, paint);
        float filledEnd = left + width * percent / 100f;
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(left, top, filledEnd, top + barHeight, paint);

        if (pin != null) {
            int pinLeft = Math.round(filledEnd - pinWidth / 2f);
            pin.setBounds(pinLeft, 0, pinLeft + pinWidth, pinHeight);
            pin.draw(canvas);
        }
        imageView.setImageBitmap(bitmap);
    }
}
