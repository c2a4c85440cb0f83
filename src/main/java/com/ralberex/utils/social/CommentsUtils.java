/*
 * Sends report and delete requests for comments on behalf of the active user through the shared
 * API client, showing a blocking wait indicator while each request is in flight. Both operations
 * follow the same flow: showWait, an asynchronous call, then hideWait in either callback, a
 * success or failure toast, and an optional caller action that runs only on success.
 */
package com.ralberex.utils.social;

import android.content.Context;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.newapiimpl.BBcomCommonApiResponse;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.BlockingWaitHost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsUtils {
    private Context context;
    private BlockingWaitHost blockingWaitHost;
    private LoaderManager.LoaderCallbacks<Boolean> loaderCallbacks;

    /**
     * Only the context and wait host are kept; the service provider and loader manager provider
     * arguments are not stored.
     */
    public CommentsUtils(Context context, BlockingWaitHost blockingWaitHost,
                         ServiceProvider serviceProvider, LoaderManagerProvider loaderManagerProvider) {
        this.context = context;
        this.blockingWaitHost = blockingWaitHost;

    }

    /**
     * The context must be non-null, since its application context selects the client instance.
     */
    public void reportComment(String groupMessageId, String nameOfContent, String type, final Runnable additionalAction) {
        blockingWaitHost.showWait();
        BBcomSimpleApiClient.getInstance(context.getApplicationContext()).reportComment(groupMessageId, BBcomApplication.getActiveUserId(), nameOfContent, type, new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {
                blockingWaitHost.hideWait();

                // Success needs both a parsed body and a response code of 200 inside it; an HTTP
                // 200 whose body carries another code, or an empty body, counts as failure.
                if (response.body() != null && response.body().getResponseCode() == 200) {
                    // The caller's action runs before the success toast, and never on failure.
                    if (additionalAction != null)
                        additionalAction.run();
                    showSuccessfulToast();
                } else {
                    showUnsuccessfulToast();
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                // Network or conversion errors land here, so the wait indicator is hidden on every
                // path.
                blockingWaitHost.hideWait();
                showUnsuccessfulToast();

            }

        });

    }

    private void showSuccessfulToast() {
        BBcomToast.toastItLikeAPeanut(context, R.string.operation_successful, Toast.LENGTH_SHORT);
    }

    private void showUnsuccessfulToast() {
        BBcomToast.toastItLikeAPeanut(context, R.string.operation_not_successful, Toast.LENGTH_SHORT);
    }

    /**
     * Removes a comment as the active user, with the same success rule and callback order as
     * reportComment.
     */
    public void deleteComment(String messageId, int categoryId, final Runnable additionalAction) {
        blockingWaitHost.showWait();
        BBcomSimpleApiClient.getInstance(context.getApplicationContext()).removeComment(messageId, BBcomApplication.getActiveUserId(), categoryId, new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {
                blockingWaitHost.hideWait();

                if (response.body() != null && response.body().getResponseCode() == 200) {
                    if (additionalAction != null)
                        additionalAction.run();
                    showSuccessfulToast();
                } else {
                    showUnsuccessfulToast();
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                blockingWaitHost.hideWait();
                showUnsuccessfulToast();

            }
        });

    }

}
