package com.talvario.drivewell.indicator;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One page of the driving-tips pager: a top title, the tip kind's icon and title, and the tip's
 * text.
 */
public class TipsTutorialFragment extends Fragment {
    private static final String ARG_TOP_TITLE = "topTitleResId";
    private static final String ARG_ICON = "iconResId";
    private static final String ARG_MAIN_TITLE = "mainTitleResId";
    private static final String ARG_BODY = "body";

    public static TipsTutorialFragment newInstance(int topTitleResId, int iconResId, int mainTitleResId, String body) {
        TipsTutorialFragment fragment = new TipsTutorialFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TOP_TITLE, topTitleResId);
        args.putInt(ARG_ICON, iconResId);
        args.putInt(ARG_MAIN_TITLE, mainTitleResId);
        args.putString(ARG_BODY, body);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);

        TextView topTitle = new TextView(requireContext());
        topTitle.setText(args.getInt(ARG_TOP_TITLE));
        page.addView(topTitle);

        ImageView icon = new ImageView(requireContext());
        icon.setImageResource(args.getInt(ARG_ICON));
        page.addView(icon);

        TextView mainTitle = new TextView(requireContext());
        mainTitle.setText(args.getInt(ARG_MAIN_TITLE));
        page.addView(mainTitle);

        TextView body = new TextView(requireContext());
        body.setText(args.getString(ARG_BODY));
        page.addView(body);
        return page;
    }
}
