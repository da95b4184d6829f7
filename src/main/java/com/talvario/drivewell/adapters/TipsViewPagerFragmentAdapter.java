/*
 * Supplies the tips pager with one TipsTutorialFragment for each entry in a DrivingTips list,
 * taking the top title, icon and main title from parallel resource arrays. The page count follows
 * the current DrivingTips size. UpdateTips swaps in a new list and notifies the pager, and because
 * getItemPosition reports every page as gone, the pager rebuilds all pages instead of keeping old
 * fragments. In right-to-left layouts the page positions are mirrored, so the first tip sits on
 * the rightmost page.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talvario.drivewell.R;
import com.talvario.drivewell.indicator.TipsTutorialFragment;
import com.talvario.drivewell.types.DrivingTip;
import com.talvario.drivewell.types.DrivingTips;
import com.talvario.drivewell.util.UILayoutDirection;
import com.talvario.sdk.CLog;

public class TipsViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
    public static String TAG = "TipsViewPagerFragmentAdapter";

    protected static final String[] CONTENT = new String[] {"This", "Is", "A", "Test" };

    /**
     * The three arrays are read in parallel: index 0 is the no-tips entry and indices 1 to 10
     * follow it.
     */
    protected static final int[] TOP_TITLE_RES_ID = new int[] {
            R.string.top_title_no_tips,
            R.string.top_title_tip_1,
            R.string.top_title_tip_2,
            R.string.top_title_tip_3,
            R.string.top_title_tip_4,
            R.string.top_title_tip_5,
            R.string.top_title_tip_6,
            R.string.top_title_tip_7,
            R.string.top_title_tip_8,
            R.string.top_title_tip_9,
            R.string.top_title_tip_10
    };

    protected static final int[] MAIN_TITLE_RES_ID = new int[] {
            R.string.main_title_no_tips,
            R.string.main_title_tip_1,
            R.string.main_title_tip_2,
            R.string.main_title_tip_3,
            R.string.main_title_tip_4,
            R.string.main_title_tip_5,
            R.string.main_title_tip_6,
            R.string.main_title_tip_7,
            R.string.main_title_tip_8,
            R.string.main_title_tip_9,
            R.string.main_title_tip_10
    };

    protected static final int[] ICON_RES_ID = new int[] {
            R.drawable.tip_image_notips,
            R.drawable.tip_image_phone_use,
            R.drawable.tip_image_braking,
            R.drawable.tip_image_cornering,
            R.drawable.tip_image_accel,
            R.drawable.tip_image_speeding,
            R.drawable.tip_image_night,
            R.drawable.tip_image_night,
            R.drawable.tip_image_night,
            R.drawable.tip_image_night,
            R.drawable.tip_image_night
    };

    /**
     * Starts at the title array length and changes only through setCount.
     */
    protected int mCount = TOP_TITLE_RES_ID.length;
    Context context;
    DrivingTips drivingTips;

    public TipsViewPagerFragmentAdapter(FragmentManager fm, DrivingTips tips, Context context) {
        super(fm, 0);
        this.context = context;
        this.drivingTips = tips;
    }

    public void UpdateTips(DrivingTips tips) {
        this.drivingTips = tips;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drivingTips.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position at or beyond the tip count is logged and yields null instead of a fragment.
        if (position < getCount()) { // Defense to server providing less tips than requested
            if (UILayoutDirection.isRTL(context)) {
                // Example: with 3 tips, page 0 maps to tip 2, page 1 stays 1 and page 2 maps to
                // tip 0.
                position = getCount() - 1 - position;
            }

            DrivingTip.DrivingTipType mainTitleENum = drivingTips.tips.get(position).getTipType();
            String body = drivingTips.tips.get(position).tipText;
            // The top title index is 0 for a NONE tip and otherwise the tip's list position plus
            // one, so it follows the tip's order. The icon and main title are looked up by the tip
            // type's getPos value.
            return TipsTutorialFragment.newInstance(
                    TOP_TITLE_RES_ID[mainTitleENum == DrivingTip.DrivingTipType.NONE?0:position+1],
                    ICON_RES_ID[mainTitleENum.getPos()],
                    MAIN_TITLE_RES_ID[mainTitleENum.getPos()],
                    body);
        } else {
            CLog.d(TAG, "server did not send that many tips.");
            return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE, enables notifyDataSetChanged()
        return -2;
    }

    @Override 
    public CharSequence getPageTitle(int position) {
        // Titles cycle through CONTENT by position modulo its length, so page 5 gets index 1.
        return CONTENT[position % CONTENT.length];
    }

    public void setCount(int count) {
        // Counts outside 1 to 10 are ignored and the pager is not notified.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
