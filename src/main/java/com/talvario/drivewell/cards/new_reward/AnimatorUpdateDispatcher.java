/*
 * Routes each ValueAnimator frame to one of several handlers, chosen by the integer kind fixed at
 * construction. The stored target is cast to whatever type the chosen handler expects. Kinds 0, 1
 * and 2 forward to static update methods of the reward progress view, the challenge achievement
 * holder and the family sharing member holder. Every other kind, including the 3 set by the second
 * constructor, invalidates the parent of a hosted view.
 */
package com.talvario.drivewell.cards.new_reward;

import android.animation.ValueAnimator;
import android.view.View;

import com.talvario.drivewell.features.challenges.ui.common.ChallengeAchievementsRecyclerAdapter;
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsAdapter;

import dispatch.TaggedDelegate;
import dispatch.ViewHost;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    /**
     * The kind must agree with the target's runtime type, or the cast in onAnimationUpdate throws
     * ClassCastException on the first frame.
     */
    public AnimatorUpdateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The view argument is not kept; kind 3 reaches the default branch.
     */
    public AnimatorUpdateDispatcher(TaggedDelegate target, View view) {
        this.kind = 3;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                RewardProgressView.dispatchCarAnimation((RewardProgressView) this.target, valueAnimator);
                return;
            case 1:
                ChallengeAchievementsRecyclerAdapter.BaseViewHolder.onProgressAnimationUpdate((ChallengeAchievementsRecyclerAdapter.BaseViewHolder) this.target, valueAnimator);
                return;
            case 2:
                FamilySharingDetailsAdapter.onDeleteAnimationUpdate((FamilySharingDetailsAdapter.MemberViewHolder) this.target, valueAnimator);
                return;
            // Any kind outside 0–2 lands here and expects the target to be a TaggedDelegate whose
            // target is a ViewHost; the parent is redrawn on every frame.
            default:
                ((View) ((ViewHost) ((TaggedDelegate) this.target).target).view.getParent()).invalidate();
                return;
        }
    }
}
