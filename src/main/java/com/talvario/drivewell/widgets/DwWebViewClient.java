/*
 * Shows in-app HTML dialogs and caps the height of the dashboard message web view. buildWebView
 * inflates the dialog layout, loads the HTML through setHtml and wires the close button.
 * showWebView then creates the Dialog and shows it; for the promo target in one package it first
 * adds an email form that EmailSubmitListener handles. A link tapped in any web view that uses
 * this client dismisses the current dialog and goes either to the app's link handler or to an
 * outside viewer. mCloseButton, mDialog and emailButton are set in turn by buildWebView,
 * showWebView and handleLmPromo.
 */
package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.sdk.CLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import org.jsoup.nodes.Element;


public class DwWebViewClient extends WebViewClient {
    private static final String SRC_TAG = "src";
    private static final String IMAGE_TAG = "img";

    Dialog mDialog;
    ImageView mCloseButton;
    DwApp mApp;
    StandardButtonHelper emailButton;

    String TAG = "DwWebViewClient";

    public DwWebViewClient(DwApp app){
        mApp = app;
    }

    @Override
    public void onPageFinished(WebView view, String url){
        super.onPageFinished(view, url);
        adjustHeight(view);
    }

    private void adjustHeight(WebView webView) {
        if( webView== null || webView.getContext() == null ) return;
        // Only the dashboard message view is capped; other web views keep their height.
        if( webView.getId() == R.id.dash_message_webview ) {
            // Check height and cap it at maxHeight from our settings
            Context ctx = webView.getContext();
            Resources res = ctx.getResources();

            int maxHeight = res.getDimensionPixelSize(R.dimen.dash_note_max_height);

            if( DwApplication.mClientConfigManager != null && DwApplication.mClientConfigManager.hasKey(ctx.getString(R.string.mobile_config_key_dashboard_notes_settings))) {
                try {
                    JSONObject dashboardNotesSettings = new JSONObject(DwApplication.mClientConfigManager.getString(ctx.getString(R.string.mobile_config_key_dashboard_notes_settings)));
                    if(dashboardNotesSettings.has(ctx.getString(R.string.mobile_sub_config_max_height))) {
                        // The config value is taken as dp and scaled by density, so 150 at density
                        // 2.0 gives 300 pixels. If the JSON fails to parse, the pixel default from
                        // the dimension stays.
                        maxHeight = dashboardNotesSettings.getInt(ctx.getString(R.string.mobile_sub_config_max_height));
                        DisplayMetrics metrics = res.getDisplayMetrics();
                        maxHeight = Math.round(maxHeight * metrics.density);
                    }
                } catch (JSONException e) {
                    CLog.e(TAG, " Unable to get max height from dashboard notes settings. Using default values.", e);
                }
            }

            // Content height is in CSS pixels, so it is scaled by density before the comparison;
            // the view is only shrunk to the cap, never enlarged here.
            if (Math.round(webView.getContentHeight() * res.getDisplayMetrics().density) > maxHeight && webView.getLayoutParams() != null) {
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.height = maxHeight;
                webView.setLayoutParams(params);
            }
        }
    }

    public View buildWebView(String html){
        LayoutInflater factory = (LayoutInflater) mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; showWebView later attaches it to the dialog.
        View webViewDialog = factory.inflate(R.layout.fragment_dialog_web_view, null);
        setHtml(webViewDialog, html);

        mCloseButton = webViewDialog.findViewById( R.id.dialogCloseButton );
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDialog is set only in showWebView, so this tap expects the dialog to have been
                // shown.
                mDialog.dismiss();
            }
        });

        return webViewDialog;
    }

    public void setHtml(View webViewDialog, String html){
        DwWebView webView = (DwWebView) webViewDialog.findViewById(R.id.dialogWebView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(mApp.getResources().getBoolean(R.bool.javaScriptEnabled));

        // Route url loading through shouldOverrideUrlLoading
        webView.setWebViewClient(this);

        if( html != null ) {
            // prefix img src paths with the assets folder path
            org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse( html );
            org.jsoup.helper.Validate.notEmpty( IMAGE_TAG );
            Iterator<Element> iterator = doc.select( IMAGE_TAG ).iterator();
            while( iterator.hasNext() ) {
                Element element = iterator.next();
                org.jsoup.nodes.Attributes attributes = element.attributes();
                if( attributes != null && attributes.hasKey( SRC_TAG ) ) {
                    String src = element.attr( SRC_TAG );
                    // Every src gets the assets folder prefix, so a relative name such as logo.png
                    // resolves under that folder.
                    element.attr( SRC_TAG, mApp.getString( R.string.webview_assets_folder ) + src );
                }
            }
            boolean safetyEnabled = webView.getSettings().getSafeBrowsingEnabled();
            // The HTML loads only when Safe Browsing is both initialized and enabled; otherwise
            // the view stays blank and an error is logged. A null html also leaves the view blank.
            if( webView.isSafeBrowsingInitialized() && safetyEnabled ){
                webView.loadDataWithBaseURL( "", doc.outerHtml(), "text/html; charset=utf-8", "UTF-8", "" );
            } else {
                CLog.e(TAG, "Safe browsing is not enabled");
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mDialog!=null){
            // Any open dialog is closed before the link is followed.
            mDialog.dismiss();
        }

        if (url.startsWith("http://" + mApp.getString(R.string.drivewell_url_scheme).toLowerCase())) {
            url = url.replace("http://" + mApp.getString(R.string.drivewell_url_scheme).toLowerCase(),
                    mApp.getString(R.string.drivewell_url_scheme).toLowerCase() + "://");
        }

        // Check if deeplink and use our handler, otherwise send to browser
        if (url.startsWith(mApp.getString(R.string.drivewell_url_scheme).toLowerCase())){
            mApp.handleLink(Uri.parse(url));
        } else {
            mApp.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(url)));
        }

        // Returning true for every URL stops the web view from loading any link itself.
        return true;
    }

    public void handleLmPromo(View v){
        mApp.getModel().getAccountManager().loadProfile();

        LinearLayout lmEmailInput = v.findViewById(R.id.lm_email_input);
        EditText emailView = v.findViewById(R.id.dialogEmailEditText);
        emailButton = new StandardButtonHelper(v, R.id.lm_email_button, R.id.standardButtonText, R.id.standardButtonLoading);

        // The email form shows only until the user has set an email, as recorded under this shared
        // preference key.
        boolean userSetEmail = mApp.getSharedPreferences().getBoolean("PREF_USER_SET_EMAIL", false);
        if (!userSetEmail){
            lmEmailInput.setVisibility(View.VISIBLE);
        } else {
            lmEmailInput.setVisibility(View.GONE);
        }

        emailButton.setOnClickListener(new EmailSubmitListener(this, emailView));

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

    }

    public void resetDialog(){
        // Acts only while a dialog is showing and an email button exists, which means the promo
        // form was set up.
        if (mDialog != null && mDialog.isShowing()){
            if (emailButton != null){
                emailButton.setLoading(false);
                mDialog.cancel();
                mApp.showTargetView("TARGET_VIEW_PROMO_CODE");
            }
        }
    }

    public void showWebView(View webViewDialog, String targetView){

        // A view can have only one parent, so it is detached first; otherwise setContentView would
        // throw when a view is reused.
        if (webViewDialog.getParent() != null){
            ((ViewGroup)webViewDialog.getParent()).removeView(webViewDialog);
        }

        mDialog = new Dialog(mApp);
        if (targetView != null && targetView.equals("TARGET_VIEW_PROMO_CODE")){
            // In this app variant the promo dialog also takes an email address
            if( mApp.getPackageName().equals("com.example.auto.tbyb")){
                handleLmPromo(webViewDialog);
            }
        }
        // Android requires requestWindowFeature before setContentView, so these two calls must
        // stay in this order.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(webViewDialog);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }

}
