/*
 * Feeds rows for choosing a transportation mode. Each row shows the title at its position in
 * titleList and the drawable at the same index in drawableResIs, and getMode returns the
 * UserTransportationMode at that index in modeList. titleList sets the count, so the other two
 * must cover every index used. An empty title hides its row and, unless dummyItem is set, also
 * makes it unselectable; with dummyItem, only the second-to-last row is disabled instead.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.sdk.types.UserTransportationMode;

import java.util.List;

public class TransportationModeAdapter extends BaseAdapter {

    Context context;
    List<String> titleList;
    TypedArray drawableResIs;
    List<UserTransportationMode> modeList;
    boolean dummyItem;

    public TransportationModeAdapter(Context context, List<String> titleList, TypedArray drawableResIs, List<UserTransportationMode> modeList, boolean dummyItem) {
        super();
        this.titleList = titleList;
        this.drawableResIs = drawableResIs;
        this.modeList = modeList;
        this.context = context;
        this.dummyItem = dummyItem;
    }

    private boolean shouldHideVisibility(int position) {
        return TextUtils.isEmpty(titleList.get(position));
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public boolean isEnabled(int position) {
        if (dummyItem) {
            // Example: with 5 titles only position 3 is disabled, and rows with empty titles stay
            // enabled in this mode.
            return position != (titleList.size() - 2);
        } else {
            return !shouldHideVisibility(position);
        }
    }

    @Override
    public Object getItem(int position) {
        // Callers read the mode through getMode, since getItem returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public UserTransportationMode getMode(int position) {
        return modeList.get(position);
    }

    static public class ViewHolder {
        TextView  title;
        ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.transportation_mode_item, null);
            h = new ViewHolder();
            h.image = (ImageView) convertView.findViewById(R.id.trans_mode_image);
            h.title = (TextView) convertView.findViewById(R.id.trans_mode_title);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        if (shouldHideVisibility(position)) {
            // Hidden rows are set to GONE, and the other branch sets VISIBLE again because a
            // reused view may have been hidden for an earlier position.
            convertView.setVisibility(View.GONE);
        } else {
            if (!dummyItem) {
                // Smaller bold titles are applied only when dummyItem is false; dummyItem is fixed
                // for the adapter, so every row is styled the same way.
                h.title.setTextSize(10);
                h.title.setTypeface(null, Typeface.BOLD);
            }
            convertView.setVisibility(View.VISIBLE);
            h.title.setTextColor(context.getResources().getColor(R.color.trans_mode_title_color));
            h.title.setText(titleList.get(position));
            // The drawable is read from the typed array at the same index as the title.
            h.image.setImageDrawable(drawableResIs.getDrawable(position));
        }

        return convertView;
    }
}
