/*
 * Shows a screen where the user types comma-separated email addresses and invites them as friends.
 * The send button removes spaces, splits on commas, keeps only entries that pass
 * Utils.isValidEmail, and hands a single InviteFriendRequest to the FriendManager obtained through
 * DataCache. The result comes back separately as an InviteFriendResponse delivered by Otto to
 * onContactInvited, which clears the field on success or shows a failure toast. The input is also
 * cleared by the clear icon and on every resume, and the action bar offers a Share item whose link
 * comes from the marketing config.
 */
package com.talvario.drivewell.app;

import com.squareup.otto.Subscribe;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.managers.FriendManager;
import com.talvario.drivewell.types.friends.InviteFriendRequest;
import com.talvario.drivewell.types.friends.InviteFriendResponse;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;

import java.util.ArrayList;

public class InviteFriendsFragment extends DwFragment {
    public static final String TAG = "InviteFriendsFragment";
    private EditText mEmailInput;
    private Button mSendInvitesButton;
    private ImageView mClearIcon;
    private TextView mInviteDescription;

    public static InviteFriendsFragment newInstance() {
        return new InviteFriendsFragment();
    }

    public static Uri resourceToUri(Context context, int resID) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getResources().getResourcePackageName(resID) + "/" +
                context.getResources().getResourceTypeName(resID) + "/" +
                context.getResources().getResourceEntryName(resID) );
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEmailInput = mFragmentView.findViewById(R.id.email_input);
        mSendInvitesButton = mFragmentView.findViewById(R.id.send_invites_button);
        mClearIcon = mFragmentView.findViewById(R.id.clear_icon);
        mInviteDescription = mFragmentView.findViewById(R.id.invite_friends_description);
        String desc = getString(R.string.invite_friends_screen_main_prompt);
        // The prompt is formatted with the app name only when it contains the %1$s placeholder, so
        // a translation without it is shown as written instead of going through String.format.
        if(desc.indexOf("%1$s") > -1) {
            mInviteDescription.setText(String.format(desc, getString(R.string.app_name)));
        }
        else {
            mInviteDescription.setText(desc);
        }

        mEmailInput.setHint(R.string.invite_email_hint);

        mSendInvitesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String input = mEmailInput.getText().toString();
                if (input.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.no_emails_warning, Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<InviteFriendRequest.Invitee> invitees = new ArrayList<>();
                String[] emails = input.replace(" ", "").split(",");
                for (int i = 0; i < emails.length; i++) {
                    if (Utils.isValidEmail(emails[i])) {
                        invitees.add(InviteFriendRequest.getInviteeByEmail(null, emails[i]));
                    }
                }
                // The same warning toast appears here when no entry passed validation, even if
                // the field was not empty.
                if (invitees.size() > 0) {
                    InviteFriendRequest request = new InviteFriendRequest(invitees);
                    DataCache dataCache = DataCache.get();
                    // The invite is sent from the callback that receives the FriendManager rather
                    // than directly here; the log lines below only record what was handed over,
                    // and the outcome is handled in onContactInvited.
                    dataCache.friendManager.observe(mActivity, manager -> doPushInvite(request, manager));
                    for (InviteFriendRequest.Invitee invitee : invitees) {
                        CLog.d(TAG, "Sent invite to " + invitee.name + " (" + invitee.email + ")");
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.no_emails_warning, Toast.LENGTH_SHORT).show();
                }
            }

            private void doPushInvite(InviteFriendRequest request, FriendManager manager) {
                manager.pushInvite(mActivity, request, null);
            }
        });

        mClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetEmails();
            }
        });


    }


    /**
     * Otto calls this for each InviteFriendResponse posted to a bus this fragment is registered
     * on; on success the keyboard is hidden and the field emptied, while on failure the typed
     * addresses stay so the user can retry.
     */
    @Subscribe
    public void onContactInvited(InviteFriendResponse response) {
        if (response.success) {
            hideSoftKeyboard();
            resetEmails();
            Toast.makeText(getActivity(), R.string.invite_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.invite_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id ==  R.id.menu_share) {
            String shareTitle = String.format(getResources().getString(R.string.share_title), getResources()
                    .getString(R.string.app_name));

            // The share link comes from the marketing key SHARE_URL; if the marketing config or
            // that key is missing the tap is only logged, and in every case control falls through
            // to the superclass.
            if (mMarketing == null || mMarketing.resolve("SHARE_URL") == null) {
                CLog.e(TAG, "Share option would have thrown NPE in Invite Friends. Share option wont work");
            } else {
                mActivity.shareWithNoScreenshot(shareTitle,
                        mMarketing.resolve("SHARE_URL").getText());
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // display Share action on action bar
        MenuItem item = menu.findItem(R.id.menu_share);
        if (item != null) {
            item.setVisible(true);
        }
    }

    public void resetEmails(){
        mEmailInput.setText("");
    }

    /**
     * The layout and title are given as resource IDs in fields inherited from DwFragment rather
     * than inflated here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_invite_friends;
        mTitleResId = R.string.menu_invite;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clearing on every resume means addresses typed before leaving the screen are not kept
        // when the user comes back.
        resetEmails();
    }
}
