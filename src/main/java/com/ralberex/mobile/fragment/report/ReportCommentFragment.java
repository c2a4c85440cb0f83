/*
 * Reports a comment using the shared form. After the form's checks pass, report() hands
 * CommentsUtils the id set through setCommentId, the typed details and the chosen reason. It pops
 * the back stack when the callback passed with them runs.
 */
package com.ralberex.mobile.fragment.report;

import android.app.Activity;
import android.os.Handler;

import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.utils.social.CommentsUtils;

public class ReportCommentFragment extends ReportContentFragment {

    private String commentId;

    private CommentsUtils commentsUtils;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement BlockingWaitHost, ServiceProvider and
        // LoaderManagerProvider, or these casts throw ClassCastException on attach.
        commentsUtils = new CommentsUtils(getActivity(), (BlockingWaitHost) getActivity(), (ServiceProvider) getActivity(), (LoaderManagerProvider) getActivity());
    }

    @Override
    public void report() {
        commentsUtils.reportComment(commentId, detailsEdit.getText().toString(), reason, new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().popBackStack();
                    }
                });
            }
        });
    }

}
