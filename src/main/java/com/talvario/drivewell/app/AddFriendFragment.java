/*
 * Lets the user search for a username and send that user a friend invite. Each keystroke in the
 * search action view shows a spinner and restarts a one-second delay; when it expires,
 * userStoppedTyping either clears the list or posts the query to /mobile/v3/search_username, and
 * the response fills the adapter with the matching usernames, or with the raw query marked as not
 * addable. Each resume fetches the friend leaderboard, whose friend list the adapter uses to mark
 * rows as already friends. Tapping a row's add button pushes an invite through the friend manager
 * and updates that row.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.managers.FriendManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.SearchUsernameRequest;
import com.talvario.drivewell.types.SearchUsernameResponse;
import com.talvario.drivewell.types.friends.AppFriend;
import com.talvario.drivewell.types.friends.AppFriends;
import com.talvario.drivewell.types.friends.Friends;
import com.talvario.drivewell.types.friends.InviteFriendRequest;
import com.talvario.drivewell.types.friends.InviteFriendsResponse;
import com.talvario.drivewell.util.DataCache;
import com.talvario.sdk.AppAnalyticsManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.OnNextObserver;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.NetworkCallback;
import com.talvario.sdk.util.StringUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Add Friend Fragment searches to see if a username is legit and can be added as a friend. It also
 * contains a list of the friends of a user.
 */
public class AddFriendFragment extends DwFragment {

    public static final String TAG = "AddFriendFragment";

    private Timer timer = new Timer();
    /**
     * Milliseconds of quiet after the last keystroke before a search is sent.
     */
    private final long DELAY = 1000;

    private TextView mAddFriendEmptyMessage;
    private ListView mAddFriendListView;

    /**
     * Latest query text, written on every text change and read both when the delayed search fires
     * and when its response arrives, so a response is matched against the text current at that
     * moment.
     */
    private String searchString;

    private AppAnalyticsManager mAnalyticsManager;
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDw.ADD_FRIEND;
    /**
     * Filled only by onFriendsLoaded; read by the adapter's contains check.
     */
    private List<AppFriend> friends;
    private AddFriendAdapter mAdapter;
    private ProgressBar mProgressBar;
    /**
     * The same list is handed to the adapter, so ArrayAdapter's clear and addAll mutate it and
     * getView's usernames.get(position) sees the current rows.
     */
    private List<String> usernames;

    public AddFriendFragment() {
    }

    public static AddFriendFragment newInstance() {
        return new AddFriendFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mAnalyticsManager is set in onCreate, which runs before this callback, so it is non-null
        // here.
        mAnalyticsManager.logTap(SCREEN, getString(R.string.open_invite_usermatch), null);

        mAddFriendEmptyMessage = (TextView) mFragmentView.findViewById(R.id.add_friend_empty_message);
        mAddFriendListView = (ListView) mFragmentView.findViewById(R.id.add_friend_listview);
        mProgressBar = (ProgressBar) mFragmentView.findViewById(R.id.progress_bar);
        usernames = new ArrayList<>();
        mAdapter = new AddFriendAdapter(getContext(), R.layout.username_item, usernames);
        mAddFriendListView.setAdapter(mAdapter);
    }

    @Override
    public boolean onBackPressed() {
        mActivity.showActionBarTitle();
        return super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Subscribe
    public void onFriendsLoaded(AppFriends friends) {
        // Drops a response that is neither successful nor cached, leaving the previous friend list
        // in place; reached both as an event-bus subscriber and directly from pullFriends.
        if (!friends.isSuccess && !friends.isCached()) return;
        this.friends = friends.friends;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem item = menu.findItem(R.id.action_search);

        if (item != null) {
            // The search view is reconfigured each time the menu is prepared, and it is expanded
            // and focused straight away so the user can type at once.
            final SearchView searchView = (SearchView) item.getActionView();
            searchView.setQueryHint(getString(R.string.friend_search_hint));
            final EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
            searchView.setOnCloseListener(new SearchView.OnCloseListener(){

                @Override
                public boolean onClose() {
                    mActivity.showActionBarTitle();
                    return false;
                }
            });
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                        mActivity.hideActionbarTitle();
                    }
            });
            searchText.setTextColor(Color.WHITE);
            searchText.setHintTextColor(Color.WHITE);
            searchView.setIconifiedByDefault(true);
            searchView.setFocusable(true);
            searchView.setIconified(false);
            searchView.requestFocus();
            // One handler per menu preparation; removing all of its pending posts before each new
            // post gives the debounce. For example, typing "a" then "ab" 300 ms apart cancels the
            // first post, and the search runs 1000 ms after "ab".
            final Handler mHandler = new Handler();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting is swallowed; searches are started only by the delay.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(final String newText) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mAddFriendListView.setVisibility(View.GONE);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(userStoppedTyping, DELAY);

                    // The empty message is visible only while the query is empty.
                    if (!newText.isEmpty()){
                        mAddFriendEmptyMessage.setVisibility(View.GONE);
                    } else {
                        mAddFriendEmptyMessage.setVisibility(View.VISIBLE);
                    }

                    // Stored after scheduling, which is fine because the runnable reads it only
                    // when the delay ends.
                    searchString = newText;
                    return true;
                }
            });

        }
    }

    @Subscribe
    public void onSearchUsernameResponse(SearchUsernameResponse usernamesResponse) {
        // The spinner is hidden before the status check, so a non-200 reply leaves the previous
        // rows visible.
        mProgressBar.setVisibility(View.GONE);
        mAddFriendListView.setVisibility(View.VISIBLE);

        if (usernamesResponse.httpCode != 200) return;

        // keep the leading usernames that match the search text, ignoring case
        List<String> matchedUsernames = new ArrayList<>();
        // The loop stops at the first non-match. For example, query "Sam" with ["sam", "SAM",
        // "samuel", "sam"] keeps ["sam", "SAM"].
        for (String u : usernamesResponse.usernames) {
            if (u.toLowerCase().equals(searchString.toLowerCase())) {
                matchedUsernames.add(u);
            } else {
                break;
            }
        }

        if (matchedUsernames.isEmpty()) {
            // username doesn't exist so show it anyway
            matchedUsernames.add(searchString);
            // With add disabled, every row hides its add button, so the echoed query cannot be
            // invited.
            mAdapter.setIsAddValid(false);
        } else {
            mAnalyticsManager.logTap(SCREEN, getString(R.string.analytics_action_usermatch_matched), null);
            mAdapter.setIsAddValid(true);
        }

        // Replaces the rows wholesale rather than merging them with the earlier results.
        mAdapter.clear();
        mAdapter.addAll(matchedUsernames);
        mAdapter.notifyDataSetChanged();
    }

    // GET /mobile/v3/get_friend_leaderboard
    public void pullFriends(FriendManager friendManager){
        HashMap<String, String> reqParams = new HashMap<>();
        // Sends the device language as the locale parameter.
        reqParams.put("locale", StringUtils.getLanguage());

        final FriendManager fManager = friendManager;

        PassThruRequester.get(mActivity).get("/mobile/v3/get_friend_leaderboard", reqParams, null, null, Friends.class, new OnNextObserver<Friends>() {
            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "Error occurred during the GET /mobile/v3/API get_friend_leaderboard call ", e);
            }

            @Override
            public void onNext(Friends friends) {
                // The friend manager's background callback runs before its post-execute callback,
                // and only then is the list stored here; on error the failure is only logged, so
                // the friend list keeps its old value.
                fManager.FriendsBackgroundCallback(friends);
                fManager.FriendsPostExecuteCallback(friends);
                onFriendsLoaded(new AppFriends(friends.friends));
            }
        }, Boolean.TRUE, true);
    }

    // POST /search_username
    public void validateUsername(final String username){
        PassThruRequester.get(mActivity).post("/mobile/v3/search_username", new SearchUsernameRequest(username), SearchUsernameRequest.class, SearchUsernameResponse.class, new OnNextObserver<SearchUsernameResponse>() {
            @Override
            public void onError(Throwable e) {
                // A failed search hides the spinner and shows the list again without changing its
                // rows.
                CLog.e(TAG, "Error occurred during the search of " + username, e);
                mProgressBar.setVisibility(View.GONE);
                mAddFriendListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(SearchUsernameResponse searchUsernameResponse) {
                onSearchUsernameResponse(searchUsernameResponse);
            }
        });
    }

    /**
     * Row adapter over the search results; isAddValid is one flag shared by every row, set by each
     * search response before its rows are added.
     */
    public class AddFriendAdapter extends ArrayAdapter {

        final LayoutInflater mInflater;
        List<String> usernames;
        Holder holder;
        boolean isAddValid;

        public class Holder {
            TextView usernameView;
            ProgressBar progressBar;
            ImageView addButton;
            TextView addedView;
        }

        public AddFriendAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            this.usernames = objects;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Comparison is exact and case-sensitive, unlike the case-insensitive search match, so
         * "SAM" is not found among friends named "sam".
         */
        public boolean contains(String username) {
            // friends stay unset until the leaderboard request succeeds
            if (friends == null) {
                return false;
            }
            for (AppFriend friend : friends) {
                if (username.equals(friend.name)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String username = usernames.get(position);
            final Holder tag;
            // Reuses the holder stored on a recycled row; only a fresh inflate builds a new holder
            // and looks up its views.
            if (convertView != null && convertView.getTag() != null) {
                tag = (Holder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.username_item, parent, false);
                tag = new Holder();
                tag.usernameView = (TextView) convertView.findViewById(R.id.username);
                tag.addButton = (ImageView) convertView.findViewById(R.id.add_friend_button);
                tag.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                tag.addedView = (TextView) convertView.findViewById(R.id.user_added_text);
                convertView.setTag(tag);
            }
            // Reset on every bind because a recycled row keeps the visibility left by its previous
            // username.
            tag.progressBar.setVisibility(View.GONE);
            tag.addedView.setVisibility(View.GONE);
            if (isAddValid) {
                // Checked against this row's name as returned by the server.
                if (contains(username)) {
                    tag.addButton.setVisibility(View.GONE);
                    tag.addedView.setVisibility(View.VISIBLE);
                    tag.addedView.setText(R.string.already_friends);
                } else {
                    // The "added" text is set ahead of time but stays hidden until an invite for
                    // this row succeeds.
                    tag.addedView.setText(R.string.added_friend);
                    tag.addButton.setVisibility(View.VISIBLE);
                }
            } else {
                tag.addButton.setVisibility(View.GONE);
            }
            tag.usernameView.setText(username);
            // The listener is reattached on every bind so that it captures this row's username and
            // holder rather than those of the row's previous use.
            tag.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                 public void onClick(View v) {
                     mAnalyticsManager.logTap(SCREEN, getString(R.string.analytics_action_send_friend_request), null);
                     tag.progressBar.setVisibility(View.VISIBLE);
                     // The spinner is hidden when the invite reply arrives, whether it succeeded
                     // or failed; success swaps the add button for the preset "added" text, and
                     // failure shows a toast and keeps the button.
                     DataCache.get().friendManager.observe(mActivity, (fm) -> {
                         fm.pushInvite(mActivity, new InviteFriendRequest(InviteFriendRequest.getInviteeByUsername(username)),
                         new NetworkCallback<InviteFriendsResponse>() {
                            @Override
                            public void post(InviteFriendsResponse inviteFriendResponse) {
                                tag.progressBar.setVisibility(View.GONE);
                                if (inviteFriendResponse.isSuccess) {
                                    tag.addedView.setVisibility(View.VISIBLE);
                                    tag.addButton.setVisibility(View.GONE);
                                    mAnalyticsManager.logTap(SCREEN, getString(R.string.analytics_action_send_friend_request_success), null);
                                } else {
                                    Toast.makeText(getActivity(), R.string.add_friend_failed, Toast.LENGTH_SHORT).show();
                                    mAnalyticsManager.logTap(SCREEN, getString(R.string.analytics_action_send_friend_request_fail), null);
                                }
                            }
                         });
                     });
                }
            });
            return convertView;
        }

        public void setIsAddValid(boolean isAddValid) {
            this.isAddValid = isAddValid;
        }
    }

    Runnable userStoppedTyping = new Runnable(){
        @Override
        public void run() {
            // An empty query clears the rows and hides the spinner without contacting the server.
            if (searchString.isEmpty()) {
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
            } else {
                // getViewLifecycleOwner() throws when the fragment has no view, so the search is
                // skipped once the view is gone.
                if (getViewLifecycleOwnerLiveData().getValue() == null) return;
                DataCache.get().friendManager.observe(getViewLifecycleOwner(), (fm) -> {
                    fm.checkState();
                    validateUsername(searchString);
                });
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_add_friend;
        mTitleResId = R.string.menu_add_friends;
        // The analytics manager comes from the application object, which must be a DwApplication.
        mAnalyticsManager = ((DwApplication)getActivity().getApplication()).getAnalyticsManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open after the fragment pauses.
        hideSoftKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer created with the fragment.
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, once the friend manager is available to this fragment, it loads and
        // checks friends and then refetches the leaderboard, so the "already friends" marks
        // reflect the latest list.
        DataCache.get().friendManager.observe(this, (fm) -> {
            fm.loadFriends();
            fm.checkState();
            pullFriends(fm);
        });
    }
}
