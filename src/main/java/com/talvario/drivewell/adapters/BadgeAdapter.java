/*
 * Shows a list of badges as recycled rows, each with a title, a progress indicator, an image and a
 * tap action. getView binds each position by looking up the badge in the list, swapping in the
 * version returned by MarketingMaterialsManager when there is one, and filling the cached child
 * views. Progress appears either as a disabled SeekBar or as a RatingBarAdapter image; one boolean
 * resource, read in the constructor, picks which. Tapping a row opens a BadgeDialog for the badge
 * shown there and posts that dialog on the event bus.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.app.TabActivity;
import com.talvario.drivewell.types.Badge;
import com.talvario.drivewell.widgets.BadgeDialog;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class BadgeAdapter extends BaseAdapter {

    public static String TAG = "BadgeAdapter";
    final List<Badge> badges;
    final Context context;
    final TabActivity mActivity;
    final Model mModel;
    /**
     * Read once from resources in the constructor. mRatingAdapter is only created when this is
     * false, so it stays null in bar mode, and getView only uses it in the image branch.
     */
    final boolean mDisplayBadgeProgressAsBar;
    RatingBarAdapter mRatingAdapter;

    /**
     * Caches the four child views found once per inflated row; getView stores it as the row's tag
     * and reads it back when a row is recycled.
     */
    public static class ViewHolder {
        ImageView badgeImage;
        TextView badgeTitle;
        ImageView badgeProgressImage;
        SeekBar badgeProgressBar;
    }

    public BadgeAdapter(Context context,
                        List<Badge> badges,
                        TabActivity activity,
                        Model model) {
        this.badges = badges;
        this.context = context;
        this.mActivity = activity;
        this.mModel = model;
        mDisplayBadgeProgressAsBar = context.getResources().getBoolean(R.bool.displayBadgeProgressAsBar);
        if (!mDisplayBadgeProgressAsBar) {
            mRatingAdapter = new RatingBarAdapter(context, R.drawable.pin_above_rating_no_data);
        }
    }

    @Override
    public int getCount() {
        return badges.size();
    }

    /**
     * getView reads badges directly, so these return null and 0 for every position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v;
        final ViewHolder holder;

        // A null view means there is no recycled row to reuse, so a new one is inflated and its
        // holder built; otherwise the holder comes back from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.badge_item, null);

            holder = new ViewHolder();
            holder.badgeImage = (ImageView) v.findViewById(R.id.badge_image);
            holder.badgeTitle = (TextView) v.findViewById(R.id.badge_title);
            holder.badgeProgressImage = (ImageView) v.findViewById(R.id.badge_progressbar_image);
            holder.badgeProgressBar = (SeekBar) v.findViewById(R.id.badge_progressbar_bar);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) v.getTag();
        }

        Badge badge = badges.get(position);
        // The list entry is replaced only for display and only when fill returns non-null; the
        // badges list itself is left unchanged.
        Badge marketingBadge = MarketingMaterialsManager.get(mActivity).fill(badge);
        if (marketingBadge != null) {
            badge = marketingBadge;
        }

        if (badge.title == null) {
            holder.badgeTitle.setText(R.string.badge_title_not_available);
        } else {
            holder.badgeTitle.setText(badge.title);
        }

        if (mDisplayBadgeProgressAsBar) {
            holder.badgeProgressBar.setProgress(badge.progress);
            holder.badgeProgressBar.setVisibility(View.VISIBLE);
            // Disabled so the SeekBar only displays badge.progress and cannot be dragged.
            holder.badgeProgressBar.setEnabled(false);
            holder.badgeProgressImage.setVisibility(View.GONE);
        } else {
            mRatingAdapter.setProgress(badge.progress, holder.badgeProgressImage);
            holder.badgeProgressImage.setVisibility(View.VISIBLE);
            holder.badgeProgressBar.setVisibility(View.GONE);
        }

        if (badge.isAchieved()) {
            Picasso picasso = Picasso.get();
            RequestCreator requestCreator = picasso.load(badge.achievedUrl);
            requestCreator.fit();
            requestCreator.into(holder.badgeImage);
            picasso.setIndicatorsEnabled(false);

            // Picasso gets the request first; a null URL then gets the placeholder drawable.
            if (badge.achievedUrl == null) {
                holder.badgeImage.setImageResource(R.drawable.achievement_no_data);
            }
        } else {
            // A recycled row may still have a pending load for its earlier badge, so it is
            // cancelled before the placeholder is set; otherwise that load could later overwrite
            // this row's image.
            Picasso.get().cancelRequest(holder.badgeImage);
            holder.badgeImage.setImageResource(R.drawable.achievement_no_data);
        }

        // The listener is replaced on every bind, so a recycled row always opens the badge it
        // currently shows, including the marketing version.
        final Badge shownBadge = badge;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                // The activity must also be a DwApp, or this cast throws when the row is tapped.
                final DialogFragment dialog = BadgeDialog.newInstance(
                        shownBadge.title,
                        shownBadge.text,
                        shownBadge.achievedUrl,
                        shownBadge.summary,
                        shownBadge.isAchieved(),
                        mActivity.getApplicationContext(),
                        mModel,
                        ((DwApp) mActivity).isShareEnabled());
                dialog.show(fm, TAG);
                BusProvider.getInstance().post(dialog);
            }
        });

        return v;
    }
}
