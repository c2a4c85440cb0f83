/*
 * Reports a feed item, either a tracked workout or a fit post, through the shared form. The item
 * id and FeedEventType travel in arguments from newInstance and are saved with any typed details
 * across recreation. report() dispatches on the type. A fit post goes through a LoaderManager
 * loader whose callbacks handle the result. A workout is sent through BBcomSimpleApiClient, and
 * its result comes back as a ReportWorkoutEvent on the EventBus, which the fragment listens to
 * only between onStart and onStop. On success, either path toasts and notifies a
 * ReportPhotoListener host.
 */
package com.ralberex.mobile.fragment.report;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.events.ReportWorkoutEvent;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.entity.ReportFitPost;
import com.ralberex.mobile.data.entity.ReportWorkout;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.loader.fitpost.ReportFitPostLoader;
import com.ralberex.mobile.ui.BBcomToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportFeedItemFragment extends ReportContentFragment {

    private static final String PARAM_FEED_ITEM_ID = "feedItemId";
    private static final String PARAM_FEED_ITEM_TYPE = "feedItemType";
    private static final String PARAM_REPORT_DETAILS = "reportDetails";
    private static final String PARAM_REPORT = "report";

    private static final int REPORT_WORKOUT_LOADER_ID = 1391;
    /**
     * This id keys the fit post report loader in reportFitPost.
     */
    private static final int REPORT_FITPOST_LOADER_ID = 1392;

    private String feedEntityId;
    private FeedEventType feedEntityType;
    /**
     * Null when the host does not implement ReportPhotoListener; a successful report then only
     * shows the toast.
     */
    private ReportPhotoListener reportListener;

    /**
     * Created on the first fit post report and kept for later init or restart calls on the same
     * loader id.
     */
    private LoaderManager.LoaderCallbacks<Boolean> reportFitPostLoaderCallbacks;
    private LoaderManager.LoaderCallbacks<Boolean> reportWorkoutLoaderCallbacks;

    public static ReportFeedItemFragment newInstance(String feedItemId, FeedEventType type) {
        ReportFeedItemFragment fragment = new ReportFeedItemFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FEED_ITEM_ID, feedItemId);
        args.putSerializable(PARAM_FEED_ITEM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later cast of getActivity() to UniversalNavActivity in this class relies on this
        // check.
        if (!(activity instanceof UniversalNavActivity)) {
            throw new IllegalStateException("The activity should extend UniversalNavActivity");
        }
        if (activity instanceof ReportPhotoListener) {
            reportListener = (ReportPhotoListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over arguments, so a recreated fragment uses the values
        // written by onSaveInstanceState.
        if (savedInstanceState != null) {
            feedEntityId = savedInstanceState.getString(PARAM_FEED_ITEM_ID);
            feedEntityType = (FeedEventType) savedInstanceState.getSerializable(PARAM_FEED_ITEM_TYPE);
        } else if (getArguments() != null) {
            feedEntityId = getArguments().getString(PARAM_FEED_ITEM_ID);
            feedEntityType = (FeedEventType) getArguments().getSerializable(PARAM_FEED_ITEM_TYPE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a ReportWorkoutEvent posted while the fragment is
        // stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            // Runs after super.onCreateView has assigned detailsEdit, so the restored text goes
            // into the newly inflated field.
            if (savedInstanceState.containsKey(PARAM_REPORT_DETAILS)) {
                detailsEdit.setText(savedInstanceState.getString(PARAM_REPORT_DETAILS));
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Empty values are skipped. For a missing key, onCreate reads null and onCreateView leaves
        // the field blank.
        if (!TextUtils.isEmpty(feedEntityId)) {
            outState.putSerializable(PARAM_FEED_ITEM_ID, feedEntityId);
        }
        if (feedEntityType != null) {
            outState.putSerializable(PARAM_FEED_ITEM_TYPE, feedEntityType);
        }
        if (!TextUtils.isEmpty(detailsEdit.getText().toString())) {
            outState.putSerializable(PARAM_REPORT_DETAILS, detailsEdit.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void report() {
        // A null type, or any type other than WORKOUT_TRACKED and FITPOST, sends nothing and shows
        // no wait dialog.
        if (feedEntityType != null) {
            switch (feedEntityType) {
                case WORKOUT_TRACKED:
                    reportWorkout();
                    break;
                case FITPOST:
                    reportFitPost();
                    break;
            }
        }
    }

    private void reportFitPost() {
        if (reportFitPostLoaderCallbacks == null) {
            reportFitPostLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
                @Override
                public Loader<Boolean> onCreateLoader(int id, Bundle args) {

                    ReportFitPostLoader loader = null;
                    // Returns null when the id does not match or the service is gone. Otherwise
                    // the loader takes the report and the fit post id from the args built in
                    // reportFitPost.
                    if (id == REPORT_FITPOST_LOADER_ID
                            && ((UniversalNavActivity) getActivity()).getService() != null) {
                        loader = new ReportFitPostLoader(getActivity(), ((UniversalNavActivity) getActivity()).getService());
                        if (args.containsKey(PARAM_REPORT)) {
                            loader.setReportFitPost((ReportFitPost) args.getSerializable(PARAM_REPORT));
                        }
                        if (args.containsKey(PARAM_FEED_ITEM_ID)) {
                            loader.setFitPostId(args.getString(PARAM_FEED_ITEM_ID));
                        }
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
                    ((UniversalNavActivity) getActivity()).hideWait();
                    // A null result counts as failure. The listener calls are queued on
                    // detailsEdit's message queue, so they run after this callback returns rather
                    // than inside it.
                    if (data != null && data) {
                        BBcomToast.toastItLikeAPeanut(getActivity(), R.string.success, Toast.LENGTH_SHORT);
                        detailsEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                if (reportListener != null) {
                                    reportListener.reportSuccessful();
                                    reportListener.killFragment();
                                }
                            }
                        });
                    } else {
                        BBcomToast.toastItBadNewsBrah(getActivity(), R.string.general_error, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onLoaderReset(Loader<Boolean> loader) {

                }
            };
        }

        // These args are what onCreateLoader receives: the report object and the fit post id.
        Bundle args = new Bundle();

        // The reason goes into the message and the typed text into the detail.
        ReportFitPost reportFitPost = new ReportFitPost();
        reportFitPost.setMessage(reason);
        reportFitPost.setDetail(detailsEdit.getText().toString());

        if (((UniversalNavActivity) getActivity()).getService() != null) {
            args.putSerializable(PARAM_REPORT, reportFitPost);
        }

        args.putString(PARAM_FEED_ITEM_ID, feedEntityId);
        // Without a service, the report is dropped with an error toast before any wait dialog is
        // shown.
        if (((UniversalNavActivity) getActivity()).getService() == null) {
            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.general_error, Toast.LENGTH_SHORT);
            return;
        }
        ((UniversalNavActivity) getActivity()).showWait(R.string.waitReporting);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // initLoader handles the first submit. Later submits use restartLoader, because initLoader
        // on an existing loader would keep the old loader and ignore the new args.
        if (loaderManager.getLoader(REPORT_FITPOST_LOADER_ID) == null) {
            loaderManager.initLoader(REPORT_FITPOST_LOADER_ID, args, reportFitPostLoaderCallbacks);
        } else {
            loaderManager.restartLoader(REPORT_FITPOST_LOADER_ID, args, reportFitPostLoaderCallbacks);
        }
    }

    public void reportWorkout() {
        ReportWorkout reportWorkout = new ReportWorkout();
        reportWorkout.setWorkoutId(feedEntityId);
        // Formatted with the US locale so the yyyy-MM-dd string uses ASCII digits whatever the
        // device language.
        reportWorkout.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis())));
        // The list holds exactly two entries: the reason value first, then the details text.
        List<String> reasons = new ArrayList<>(2);
        reasons.add(reason);
        reasons.add(detailsEdit.getText().toString());
        reportWorkout.setReasons(reasons);
        ((UniversalNavActivity) getActivity()).showWait(R.string.waitReporting);
        // The result returns later as a ReportWorkoutEvent, handled below, which also hides the
        // wait dialog.
        BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext()).reportWorkout(reportWorkout);
    }

    /**
     * Delivered on the main thread, so the toast and view calls here run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkoutReportedEventReceived(ReportWorkoutEvent event) {
        ((UniversalNavActivity) getActivity()).hideWait();
        if (event.mSuccess) {
            BBcomToast.toastItLikeAPeanut(getActivity(), R.string.success, Toast.LENGTH_SHORT);
            detailsEdit.post(new Runnable() {
                @Override
                public void run() {
                    if (reportListener != null) {
                        reportListener.reportSuccessful();
                        reportListener.killFragment();
                    }
                }
            });
        } else {
            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.general_error, Toast.LENGTH_SHORT);
        }
    }
}
