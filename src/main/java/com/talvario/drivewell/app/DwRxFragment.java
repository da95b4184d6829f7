/*
 * Base fragment that runs blocking work off the main thread with RxJava and shows dialogs, toasts
 * and an optional loading widget. backgroundResult and backgroundCompletable run code on the io
 * scheduler and deliver results and errors on the main thread, adding each subscription to
 * mDisposableSet. onDestroyView disposes them all, so callbacks stop once the view is gone.
 * configureUI, called from onActivityCreated, looks up the loading widget when mHasLoadingWidget
 * is set; the show, stop and title methods depend on that lookup. The group-error helpers turn
 * GroupException codes into dialog text, falling back to generic family error strings.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.talvario.drivewell.R;
import com.talvario.drivewell.groups.GroupException;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.util.RX;
import com.talvario.sdk.CLog;

import java.net.UnknownHostException;
import java.util.HashSet;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * encapsulates some Rxjava plumbing so the non-functional-programmer can enjoy a modicum of the power of RX.
 * error handlers are optional, and will default to logging
 */
public class DwRxFragment extends DwFragment {

    /**
     * Must be set before onActivityCreated; when false, configureUI leaves mLoadingWidget and
     * mLoadingDesc null and the loading-indicator methods would throw.
     */
    protected boolean mHasLoadingWidget = false;
    /**
     * Only read when mHasLoadingWidget is true; chooses whether the widget starts visible or gone.
     */
    protected boolean mShowLoadingWidgetOnFirstDisplay = false;
    View mLoadingWidget = null;
    TextView mLoadingDesc = null;
    /**
     * Fallback error handler for synchFamily when no explicit handler is given.
     */
    protected RX.Consumer<Throwable> mSynchErrorHandler;
    /**
     * Collects every subscription from the background helpers so onDestroyView can dispose them;
     * entries stay in the set until that clear.
     */
    protected HashSet<Disposable> mDisposableSet = new HashSet<Disposable>();

    public void acknowledgeDialog(int titleRes, int messageRes) {
        acknowledgeDialog(titleRes, messageRes, R.string.OK);
    }

    public void acknowledgeDialog(int titleRes, int messageRes, int buttonLabel) {
        acknowledgeDialog(getString(titleRes), getString(messageRes), getString(buttonLabel));
    }

    /**
     * Builds on mActivity, so it needs the fragment to be attached.
     */
    public void acknowledgeDialog(String title, String msg, String okLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(okLabel,
                (dialogInterface, which) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * for producer functions that may block, e.g., network or database calls
     * @param producer provide the code to execute in a background thread
     * @param consumer consume the (non-null) results in a UI thread
     * @param errorHandler handle errors from either producer or consumer
     */
    public <T> void backgroundResult(final RX.Producer<T> producer, final RX.Consumer<T> consumer, final RX.Consumer<Throwable> errorHandler) {
        Observer<T> observer = new Observer<T>() {
            Disposable innerDisposable = null;
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription here is what lets onDestroyView cancel a pending
                // producer result.
                mDisposableSet.add(d);
                innerDisposable = d;
            }

            @Override
            public void onNext(T result) {
                // extra check.
                if (innerDisposable.isDisposed()) {
                    return;
                }
                try {
                    consumer.accept(result);
                    // Only one value is expected, so the subscription is disposed right after the
                    // consumer runs.
                    innerDisposable.dispose();

                }  catch (Exception e) {
                    // report handler failures through onError
                    onError(e);
                }


            }

            @Override
            public void onError(Throwable e) {
                    // With no errorHandler the error is only logged. An exception thrown by
                    // errorHandler itself is caught, and the original error is logged.
                    try {
                        if (errorHandler != null) {
                            errorHandler.accept(e);
                        } else {
                            CLog.e(getClass().getName(), e.toString(), e);
                        }
                    } catch(Exception e2) {
                        CLog.e(getClass().getName(), e.toString(), e);
                    }
            }

            // The task below emits either one onNext or one onError and never completes, so this
            // stays empty.
            @Override
            public void onComplete() {

            }
        };
        ObservableOnSubscribe<T> task = new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {
                    // Runs on an io thread, so the producer may block on network or database
                    // calls.
                    T result = producer.get();

                    // Skips emission when the fragment view was destroyed while the producer was
                    // running.
                    if(!emitter.isDisposed()) {
                        emitter.onNext(result);
                    }

                } catch (Exception e) {
                    if(!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        };
        Observable<T> asyncObservable =
                Observable.create(task);
        Observable<T> backgroundObservable = asyncObservable.subscribeOn(Schedulers.io());
        // subscribeOn moves the producer to the io scheduler, while observeOn delivers the
        // consumer and the error handler on the main thread, where views may be touched.
        Observable<T> observable = backgroundObservable.observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);

    }

    /**
     * Requires configureUI to have run with mHasLoadingWidget true; otherwise mLoadingWidget is
     * null.
     */
    public void showLoadingIndicator() { mLoadingWidget.setVisibility(View.VISIBLE); }

    public void stopLoadingIndicator() { mLoadingWidget.setVisibility(View.GONE); }

    /**
     * base configuration for the UI: sets up the optional loading widget
     */
    public void configureUI() {
        if(mHasLoadingWidget) {

            // mFragmentView comes from DwFragment, which is why this runs from onActivityCreated,
            // after the view exists.
            mLoadingWidget = mFragmentView.findViewById(R.id.vw_loading_indicator);
            mLoadingDesc = (TextView)mFragmentView.findViewById(R.id.txt_loading_desc);
            if(mShowLoadingWidgetOnFirstDisplay) {
                mLoadingWidget.setVisibility(View.VISIBLE);
            } else {
                mLoadingWidget.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Takes a string resource id; mLoadingDesc is only set when mHasLoadingWidget is true.
     */
    public void setLoadingDialogTitle(int title) {
        mLoadingDesc.setText(title);
    }

    /**
     * The runnable runs on an io thread. Completable.create routes anything it throws to bFailure
     * instead of calling onComplete, and both callbacks run on the main thread.
     */
    public void backgroundCompletable(final Runnable runnable, Action aSuccess, Consumer<? super Throwable> bFailure) {
        mDisposableSet.add(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                runnable.run();

                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aSuccess, bFailure));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        configureUI();

    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops any pending callbacks from reaching views that are about to
        // be destroyed.
        for(Disposable disposable:mDisposableSet) {
            disposable.dispose();
        }
        mDisposableSet.clear();

        super.onDestroyView();
    }


    /**
     * Builds a GroupManager observer whose errors go to the explicit handler first, then to
     * mSynchErrorHandler, and finally to the log.
     */
    public void synchFamily(RX.Consumer<GroupManager> consumer, RX.Consumer<Throwable> errorHandler) {
        Observer<GroupManager> observer = new Observer<GroupManager>() {
            Disposable innerDisposable = null;
            @Override
            public void onSubscribe(Disposable d) {
                mDisposableSet.add(d);
                innerDisposable = d;
            }

            @Override
            public void onNext(GroupManager result) {
                if (innerDisposable.isDisposed()) {
                    return;
                }
                try {
                    consumer.accept(result);

                } catch (Exception e) {
                    // report handler failures through onError
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // extra check.
                if (innerDisposable.isDisposed()) {
                    CLog.e(getClass().getName(), e.toString(), e);
                    return;
                }

                try {
                    if (errorHandler != null) {
                        errorHandler.accept(e);
                    } else if (mSynchErrorHandler != null) {
                        mSynchErrorHandler.accept(e);
                    } else {
                        CLog.e(getClass().getName(), e.toString(), e);
                    }
                } catch(Exception e2) {
                    CLog.e(getClass().getName(), e.toString(), e);
                }
            }

            @Override
            public void onComplete() {

            }
        };


    }

    public void synchFamily(RX.Consumer<GroupManager> consumer) {

        // Passing mSynchErrorHandler as the explicit handler gives the same fallback order: that
        // handler first, then logging if it is null.
        synchFamily(consumer, mSynchErrorHandler);

    }

    /**
     * Set a default error handler.
     * @param defaultErrorHandler handler used when no explicit error handler is given
     */
    public void setDefaultSynchErrorHandler(RX.Consumer<Throwable> defaultErrorHandler) {
        mSynchErrorHandler = defaultErrorHandler;

    }

    public void errorAcknowledgeDialog(String title, String msg, String okLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(okLabel,
                (dialogInterface, which) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void errorAcknowledgeDialog(Throwable e, int messageResource) {
        errorAcknowledgeDialog(e, messageResource, R.string.OK);
    }

    public void errorAcknowledgeDialog(Throwable e, int messageResource, int buttonLabelResource) {
        // An UnknownHostException gets the no-network title, and every other error gets the
        // generic family error title.
        errorAcknowledgeDialog(getString(e instanceof UnknownHostException ? R.string.family_error_no_network
                        : R.string.family_generic_error_dialog_title),
                getString(messageResource),
                getString(buttonLabelResource));
    }

    /**
     * Returns null for anything that is not a GroupException and for codes not listed;
     * VALIDATION_ERROR shares the invalid-invitation-code text.
     */
    public Pair<String, String> tryGetGroupExceptionDescription(Throwable e) {
        Pair<String, String> description = null;
        if (e instanceof GroupException) {
            GroupException ge = (GroupException) e;
            switch (ge.getError().getCode()) {
                case VALIDATION_ERROR:
                case INVALID_INVITATION_CODE: {
                    String invalidInvitationCode = getString(R.string.family_error_title_INVALID_INVITATION_CODE);
                    String family_error_desc_invalidInvitationCode = getString(R.string.family_error_desc_INVALID_INVITATION_CODE);
                        description =  new Pair<>(invalidInvitationCode, family_error_desc_invalidInvitationCode);
                }
                    break;
                case INVITATION_CODE_EXPIRED: {
                    String invitationCodeExpiredTitle = getString(R.string.family_error_title_INVITATION_CODE_EXPIRED);
                    String documentationExpiredDescription = getString(R.string.family_error_desc_INVITATION_CODE_EXPIRED);
                        description = new Pair<>(invitationCodeExpiredTitle, documentationExpiredDescription);
                }
                    break;
                case INVITATION_CODE_LIMIT_EXCEEDED: {
                    String invitationCodeLimitExceededTitle = getString(R.string.family_error_title_INVITATION_CODE_LIMIT_EXCEEDED);
                    String invitationCodeLimitExceededDescription = getString(R.string.family_error_desc_INVITATION_CODE_LIMIT_EXCEEDED);

                        description = new Pair<>(invitationCodeLimitExceededTitle, invitationCodeLimitExceededDescription);
                }
                    break;
                default:
                    break;
            }
        }
        return description;
    }

    public void longToast(String title, String message) {
        // Both toast helpers delegate to the activity and differ only in duration.
        mActivity.toast(title, message, Toast.LENGTH_LONG);
    }

    public void shortToast(String title, String message) {
        mActivity.toast(title, message, Toast.LENGTH_SHORT);
    }

    public void showGroupErrorAcknowledgeDialog(Throwable e) {
        Pair<String, String> handleException = tryGetGroupExceptionDescription(e);

        // A null description from tryGetGroupExceptionDescription falls back to the generic family
        // error title and body.
        if (handleException != null) {
            errorAcknowledgeDialog(handleException.first, handleException.second,
                    getString(R.string.family_dialog_error_acknowledge_button));
        } else {
            errorAcknowledgeDialog(getString(R.string.family_generic_error_dialog_title),
                    getString(R.string.family_generic_error_dialog_body),
                    getString(R.string.family_dialog_error_acknowledge_button));
        }
    }


}
