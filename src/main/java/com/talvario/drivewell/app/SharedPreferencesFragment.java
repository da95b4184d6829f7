/*
 * Builds a list of boolean preference flags and lets the user flip each one with a switch. In
 * onActivityCreated the fixed keys are read from the SDK preferences into a map, the
 * account-deletion flag from the app preferences is added, and the map's entries are handed to the
 * adapter behind the list view. Each row's switch writes its new state to the first of three
 * stores (SDK, app, retained app) that already holds the key, then updates the shared map entry.
 * onCreate supplies the layout and title resource ids to the base fragment.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.Sp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPreferencesFragment extends DwFragment {
    public static final String TAG = "SharedPreferencesFragment";
    /**
     * Key-to-value map shared with the adapter. The adapter rows edit the entry objects of this
     * map, so a saved switch change also shows here. It is rebuilt on every onActivityCreated.
     */
    private HashMap<String, Boolean> mSharedPreferences;

    /**
     * Each key is read with a default of true, so a key that was never written shows as on.
     */
    private final List<String> sSharedPreferencesKeys = new ArrayList<String>() {{
        add("PREF_SHOULD_SHOW_WELCOME_DIALOG");
        add("PREF_SHOULD_SHOW_FIRST_DRIVE_DIALOG");
        add("PREF_SHOULD_SHOW_FIRST_REWARD_TO_REDEEM_DIALOG");
        add("PREF_IS_USER_FIRST_SESSION");
        add("PREF_KEY_SHOULD_SHOW_TRIP_LABEL_TIP_DIALOG");

    }};
    private SharedPreferenceAdapter mAdapter;
    private ListView mListView;
    private SharedPreferences mSP;
    private SharedPreferences mAppPrefs;
    private SharedPreferences mRetainedAppPrefs;

    /**
     * Reads the flag from the app preferences, defaulting to false. mAppPrefs must already be set,
     * which initPrefs does on the line before calling this.
     */
    private void addAppPrefs() {
        mSharedPreferences.put(
                "REQUESTED_ACCOUNT_DELETION_KEY",
                getAppPrefs(this)
                        .getBoolean("REQUESTED_ACCOUNT_DELETION_KEY", false)
        );
    }

    /**
     * With a null context nothing is loaded: all three stores stay null and the account-deletion
     * entry is not added. The list then shows only the fixed keys, and the click handler's null
     * checks skip every store.
     */
    private void initPrefs(Context context) {
        if (context == null) {
            return;
        }
        mSP = Sp.get(context);
        mAppPrefs = AppPrefs.get(context);
        mRetainedAppPrefs = AppPrefs.getRetainedSp();
        addAppPrefs();
    }

    public static SharedPreferencesFragment newInstance() {
        SharedPreferencesFragment fragment = new SharedPreferencesFragment();
        CLog.v(TAG, TAG + " newInstance");
        return fragment;
    }

    /**
     * These static accessors are read by the row click listener and return null until initPrefs
     * has run with a context.
     */
    public static SharedPreferences getAppPrefs(SharedPreferencesFragment f) {
        return f.mAppPrefs;
    }

    public static SharedPreferences getRetainedAppPrefs(SharedPreferencesFragment f) {
        return f.mRetainedAppPrefs;
    }

    public static SharedPreferences getSharedPrefs(SharedPreferencesFragment f) {
        return f.mSP;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CLog.v(TAG, "onActivityCreated");
        // Order matters here. The map is filled before initPrefs adds to it, and both happen
        // before the adapter copies the entries. Entries added after the adapter is built would
        // not be listed.
        mSharedPreferences = new HashMap<>();
        for (String key : sSharedPreferencesKeys) {
            Boolean result = Sp.getBooleanPreference(Sp.get(), key, true);
            mSharedPreferences.put(key, result);
        }
        initPrefs(getContext());
        //Start binding the controls...
        mListView = mFragmentView.findViewById(R.id.shared_preferences_list);
        // The adapter takes the map's entry set at construction. Row order therefore follows
        // HashMap iteration order, not the order of the key list.
        mAdapter = new SharedPreferenceAdapter(mActivity, mSharedPreferences);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_shared_preferences;
        mTitleResId = R.string.menu_shared_preferences;
    }

    public class SharedPreferenceAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Raw list holding the map's Map.Entry objects; getItem casts them back.
         */
        private ArrayList mData;

        public SharedPreferenceAdapter(Context context, HashMap<String, Boolean> sharedPreferences) {
            this.mContext = context;
            mData = new ArrayList();
            mData.addAll(sharedPreferences.entrySet());
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Map.Entry<String, Boolean> getItem(int position) {
            return (Map.Entry<String, Boolean>) mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable if the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only inflated when none is given. Because rows are
            // reused, a new listener is set on every bind so it refers to the current item.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.shared_preference_item, parent, false);
            }

            final Map.Entry<String, Boolean> item = getItem(position);

            final TextView keyValue = convertView.findViewById(R.id.shared_preference_key);
            final Switch valueSwitch = convertView.findViewById(R.id.shared_preference_value);

            keyValue.setText(item.getKey());
            valueSwitch.setChecked(item.getValue());
            valueSwitch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Stores are tried in priority order and only the first one containing the key
                    // is written. A key present in both SDK and app preferences changes only in
                    // the SDK store. If no store contains the key, for example a fixed key shown
                    // as on by its default, nothing is saved and the map entry keeps its old
                    // value, although the switch shows the new state until the row is rebound.
                    if (getSharedPrefs(SharedPreferencesFragment.this) != null
                            && getSharedPrefs(SharedPreferencesFragment.this).contains(item.getKey())) {
                        getSharedPrefs(SharedPreferencesFragment.this)
                                .edit()
                                .putBoolean(item.getKey(),
                                        valueSwitch.isChecked())
                                .apply();
                        // setValue on a HashMap entry writes through to the fragment's map, so
                        // rebinding this row shows the saved state.
                        item.setValue(valueSwitch.isChecked());
                    } else if (getAppPrefs(SharedPreferencesFragment.this) != null
                            && getAppPrefs(SharedPreferencesFragment.this).contains(item.getKey())) {
                        getAppPrefs(SharedPreferencesFragment.this)
                                .edit()
                                .putBoolean(item.getKey(),
                                        valueSwitch.isChecked())
                                .apply();
                        item.setValue(valueSwitch.isChecked());
                    } else if (getRetainedAppPrefs(SharedPreferencesFragment.this) != null
                            && getRetainedAppPrefs(SharedPreferencesFragment.this).contains(item.getKey())) {
                        getRetainedAppPrefs(SharedPreferencesFragment.this)
                                .edit()
                                .putBoolean(item.getKey(),
                                        valueSwitch.isChecked())
                                .apply();
                        item.setValue(valueSwitch.isChecked());
                    }
                }
            });
            return convertView;
        }
    }
}
