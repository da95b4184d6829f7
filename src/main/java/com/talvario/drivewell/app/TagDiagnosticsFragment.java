/*
 * Shows a list of tag summaries that arrive as events on an Otto bus. onResume and every tag state
 * change ask the service manager to load summaries. The TagSummaries event that comes back refills
 * the adapter and switches between the list and the no-tags view. Each such event also hides the
 * loading view, and views and adapter are bound in onActivityCreated.
 */
package com.talvario.drivewell.app;

import com.squareup.otto.Subscribe;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TagDiagnosticAdapter;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.TagStateChange;
import com.talvario.sdk.types.TagSummaries;
import com.talvario.sdk.types.TagSummary;

/**
 * TagDiagnosticsFragment lists the summaries of the known tags.
 * It has a loading state, a list state and a no-tags state;
 * show/hide status view accordingly
 */

public class TagDiagnosticsFragment extends DwFragment implements AdapterView.OnItemClickListener {

    public static TagDiagnosticsFragment newInstance() {
        final TagDiagnosticsFragment fragment = new TagDiagnosticsFragment();
        CLog.v(TAG, "TagDiagnosticsFragment newInstance");
        return fragment;
    }

    static public String TAG = "TagDiagnosticsFragment";

    ProgressBar mLoadingView;
    ListView mListView;
    ViewGroup mNoDataView;

    TagDiagnosticAdapter mAdapter;

    public TagDiagnosticsFragment() {
        //default constructor needed for fragment
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_tag_diagnostics;
        mTitleResId = R.string.menu_tag_diagnostics;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new TagDiagnosticAdapter(mActivity);
        mLoadingView = mFragmentView.findViewById(R.id.tagListLoading);
        mListView = mFragmentView.findViewById(R.id.tagList);
        mNoDataView = mFragmentView.findViewById(R.id.tagListNoTagsFoundLayout);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagSummary tag = mAdapter.getItem(position);
        CLog.d(TAG, "user clicked " + tag);
    }

    @Subscribe
    public void onTagStateChanged(TagStateChange event) {
        CLog.v(TAG, "onTagStateChanged " + event);
        mModel.getServiceManager().loadTagSummaries();
    }

    @Subscribe
    public void onTagSummariesChanged(TagSummaries tagSummaries) {
        CLog.v(TAG, "onTagSummariesChanged " + tagSummaries);
        mAdapter.clear();
        if (tagSummaries.tags != null && tagSummaries.tags.size() > 0) {
            mAdapter.addAll(tagSummaries.tags);
            toggleListViewVisibility(true);
        } else {
            toggleListViewVisibility(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void toggleListViewVisibility(boolean hasData) {
        mLoadingView.setVisibility(View.GONE);
        if (hasData) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mModel.getServiceManager().loadTagSummaries();
    }
}
