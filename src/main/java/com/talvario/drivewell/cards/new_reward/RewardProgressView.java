/*
 * Draws a horizontal bar of reward buckets with threshold range labels and a car icon that slides
 * to the current progress. setRewardAmounts builds one empty leading bucket plus one bucket per
 * amount. setRewardThresholds then weights them equally and, on the next pre-draw, places the
 * labels and replays any stored score. showRewardProgress stores the score and draws it at once
 * when it is at least 30. The progress width is the summed width of the buckets up to the one
 * whose threshold covers the score, scaled by score over that threshold.
 */
package com.talvario.drivewell.cards.new_reward;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.RewardUtils;

public class RewardProgressView extends LinearLayout {
    /**
     * The full-bar score: it is the upper edge of the last label, the divisor for bucket weights,
     * and the scale used above the last threshold.
     */
    private static final int MAX_REWARD_SCORE = 100;
    /**
     * Scores below this are stored but not drawn by showRewardProgress.
     */
    private static final int MIN_SHOW_REWARD_SHRESHOLD = 30;

    /**
     * drawProgress picks the first entry not below the score, so the search relies on ascending
     * order.
     */
    private int[] thresholds;
    private double[] rewardAmount;
    private int rewardBucketMarginStart;

    private TextView progressView;
    private ImageView imageCar;
    private LinearLayout rewardContainer;
    private FrameLayout thresholdsContainer;
    private FrameLayout progressContainer;

    /**
     * A value of -1 means no score has been given; the pre-draw callback only replays other
     * values.
     */
    private int rewardProgress = -1;

    public RewardProgressView(Context context) {
        super(context);
        setup();
    }

    public RewardProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public RewardProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * These static helpers give the animator dispatcher and the pre-draw listener access to
     * private members.
     */
    public static void dispatchCarAnimation(RewardProgressView view, ValueAnimator animator) {
        view.onCarAnimationUpdate(animator);
    }

    public static LinearLayout getRewardContainer(RewardProgressView view) {
        return view.rewardContainer;
    }

    public static int getRewardProgress(RewardProgressView view) {
        return view.rewardProgress;
    }

    public static void drawProgressFor(RewardProgressView view, int score) {
        view.drawProgress(score);
    }

    public static void updateThresholdPositions(RewardProgressView view) {
        view.setThresholdsPositions();
    }

    /**
     * The empty first bucket is added without params, so it takes the container's default
     * LinearLayout params, which applyWeight later casts and weights.
     */
    private void addBuckets() {
        rewardContainer.removeAllViews();
        RewardBucketView emptyBucketView = new RewardBucketView(getContext());
        emptyBucketView.setBackgroundResource(R.drawable.bg_reward_grey_start);
        rewardContainer.addView(emptyBucketView);
        for (double amount : rewardAmount) {
            RewardBucketView bucketView = new RewardBucketView(getContext());
            bucketView.setText(getContext().getString(
                    R.string.reward_progress_view_bucket_format,
                    RewardUtils.getRewardBalance((float) amount, getContext())));
            // Runs before addView, so child count minus one equals this amount's index; with 3
            // amounts, only the third bucket gets the end drawable.
            bucketView.setBackgroundResource(getBackgroundForBucket());
            bucketView.setLayoutParams(getBucketLayoutParams());
            rewardContainer.addView(bucketView);
        }
    }

    /**
     * Each of the amounts-plus-one buckets gets the same integer weight, 100 / buckets. For
     * example, 3 amounts give 4 buckets of weight 25. Requires buckets to exist already.
     */
    private void applyWeight() {
        int buckets = rewardAmount.length + 1;
        for (int i = 0; i < buckets; i++) {
            int weight = MAX_REWARD_SCORE / buckets;
            View bucket = rewardContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bucket.getLayoutParams();
            params.weight = weight;
            params.gravity = Gravity.CENTER;
            bucket.setLayoutParams(params);
        }
    }

    private int getBackgroundForBucket() {
        return rewardContainer.getChildCount() - 1 == rewardAmount.length - 1
                ? R.drawable.bg_reward_grey_end
                : R.drawable.bg_reward_grey_middle;
    }

    /**
     * A zero width lets the weight decide the size. The start margin spaces buckets apart; the
     * leading bucket never gets it.
     */
    private LinearLayout.LayoutParams getBucketLayoutParams() {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(rewardBucketMarginStart, 0, 0, 0);
        return layoutParams;
    }

    /**
     * The animated value is the car's absolute x, not an offset.
     */
    private void onCarAnimationUpdate(ValueAnimator valueAnimator) {
        float translateX = (float) valueAnimator.getAnimatedValue();
        imageCar.setX(translateX);
    }

    private void moveCar(int progressWidth) {
        // Subtracting the car width makes its right edge stop at the end of the progress.
        float endTranslate = progressWidth - imageCar.getWidth();
        ValueAnimator animator = ValueAnimator.ofFloat(imageCar.getX(), endTranslate);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(700L);
        // The animation runs for 700 ms with deceleration, starting from wherever the car
        // currently sits.
        animator.addUpdateListener(animation -> dispatchCarAnimation(this, animation));
        animator.start();
    }

    /**
     * Adds one label per threshold, covering that threshold up to one below the next, or up to 100
     * for the last. Thresholds {30, 60, 80} give 30–59, 60–79 and 80–100. It reads laid-out widths
     * and positions, so it runs from the pre-draw callback.
     */
    private void setThresholdsPositions() {
        thresholdsContainer.removeAllViews();
        if (thresholds == null || thresholds.length == 0) {
            return;
        }

        int thresholdMargin = getResources().getDimensionPixelSize(R.dimen.reward_bucket_margin_start);
        // the index is advanced inside the loop so it also points at the matching bucket view
        for (int i = 0; i < thresholds.length; ) {
            ThresholdTextView thresholdView = new ThresholdTextView(getContext());
            int threshold = thresholds[i];
            // After the increment, i also indexes the bucket for this label, skipping the empty
            // leading bucket at child 0.
            int nextThresholdStart = ++i == thresholds.length
                    ? MAX_REWARD_SCORE
                    : thresholds[i] - 1;

            thresholdView.setEdges(threshold, nextThresholdStart);

            View rewardBucket = rewardContainer.getChildAt(i);
            // measure with 0 specs is UNSPECIFIED; the width used below is still the laid-out
            // getWidth.
            rewardBucket.measure(0, 0);
            // Adding twice the margin makes the label wider than its bucket by the spacing on both
            // sides.
            thresholdView.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (rewardBucket.getWidth() + (thresholdMargin * 2f)),
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            thresholdView.setX(rewardBucket.getX());

            thresholdsContainer.addView(thresholdView);
        }
    }

    private void drawProgress(int score) {
        // A full score fills the whole container and clears the text of every bucket.
        if (score == MAX_REWARD_SCORE) {
            int progressWidth = rewardContainer.getMeasuredWidth();
            progressView.setWidth(progressWidth);
            moveCar(progressWidth);
            for (int i = 0; i < rewardContainer.getChildCount(); i++) {
                RewardBucketView rewardBucket = (RewardBucketView) rewardContainer.getChildAt(i);
                rewardBucket.setText("");
            }
            return;
        }

        int bucketTo = -1;
        int progressBucketScore = -1;

        // With thresholds {30, 60, 80} and a score of 45, the first entry of at least 45 is 60, at
        // index 1. The bar then spans children 0 and 1 and is scaled by 45/60.
        for (int index = 0; index < thresholds.length; index++) {
            int threshold = thresholds[index];
            if (score <= threshold) {
                bucketTo = index;
                progressBucketScore = threshold;
                break;
            }
        }
        // A score above every threshold spans all children, scaled against 100.
        if (progressBucketScore == -1) {
            bucketTo = rewardContainer.getChildCount() - 1;
            progressBucketScore = MAX_REWARD_SCORE;
        }

        int progressWidth = 0;
        // Each bucket's left margin is added to its width, and the text of each covered bucket is
        // cleared.
        for (int i = 0; i < bucketTo + 1; i++) {
            RewardBucketView rewardBucket = (RewardBucketView) rewardContainer.getChildAt(i);
            progressWidth += rewardBucket.getWidth()
                    + ((LinearLayout.LayoutParams) rewardBucket.getLayoutParams()).leftMargin;
            rewardBucket.setText("");
        }
        // Multiplying before dividing keeps integer precision. Two 100 px buckets at score 45 of
        // 60 give 200 × 45 / 60 = 150.
        progressWidth = (progressWidth * score) / progressBucketScore;
        progressView.setWidth(progressWidth);
        moveCar(progressWidth);
    }

    private void setup() {
        // The layout is inflated into this view, and its children are cached for the other
        // methods.
        inflate(getContext(), R.layout.view_reward_progress, this);
        progressView = findViewById(R.id.progress);
        imageCar = findViewById(R.id.reward_car);
        rewardContainer = findViewById(R.id.reward_container);
        thresholdsContainer = findViewById(R.id.thresholds_container);
        progressContainer = findViewById(R.id.progressContainer);
        rewardBucketMarginStart = getContext().getResources()
                .getDimensionPixelSize(R.dimen.reward_bucket_margin_start);
    }

    /**
     * Rebuilding leaves the new buckets unweighted until setRewardThresholds is called.
     */
    public void setRewardAmounts(double[] amounts) {
        rewardAmount = amounts;
        addBuckets();
    }

    public void setRewardThresholds(int[] thresholds) {
        this.thresholds = thresholds;
        applyWeight();
        // Label placement and redraw wait until the weighted layout gives buckets real widths and
        // positions. The listener removes itself, so it runs once per call, and returning true
        // lets the frame draw.
        rewardContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                RewardProgressView.getRewardContainer(RewardProgressView.this).getViewTreeObserver().removeOnPreDrawListener(this);
                updateThresholdPositions(RewardProgressView.this);
                // Replays a score given earlier, which may have been drawn while bucket widths
                // were still zero.
                if (RewardProgressView.getRewardProgress(RewardProgressView.this) != -1) {
                    RewardProgressView rewardProgressView = RewardProgressView.this;
                    drawProgressFor(rewardProgressView, RewardProgressView.getRewardProgress(rewardProgressView));
                }
                return true;
            }
        });
        // Forces a layout pass so the pre-draw fires with the new weights.
        rewardContainer.requestLayout();
    }

    public void showRewardProgress(int score) {
        // The score is stored before the minimum check, so the later pre-draw replay draws it even
        // when below 30. Only this method makes the container visible, and only at 30 or more.
        rewardProgress = score;

        if (score < MIN_SHOW_REWARD_SHRESHOLD) {
            return;
        }

        progressContainer.setVisibility(View.VISIBLE);
        progressView.setText(String.valueOf(score));
        drawProgress(score);
    }


}
