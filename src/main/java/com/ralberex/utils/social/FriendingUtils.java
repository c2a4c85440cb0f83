/*
 * Runs a friend or follower action chosen by an API path string, wrapping it in a blocking wait
 * indicator and reporting the outcome by toast. All five paths share one callback, which on
 * success also runs an optional caller action and starts a service with the affected friend's id.
 */
package com.ralberex.utils.social;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.newapiimpl.BBcomCommonApiResponse;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.service.KeepTypeAheadListCurrentService;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.BlockingWaitHost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendingUtils {
    private Context context;
    private BlockingWaitHost blockingWaitHost;

    public FriendingUtils(Context context, BlockingWaitHost blockingWaitHost) {
        this.context = context;
        this.blockingWaitHost = blockingWaitHost;
    }

    /**
     * userId is passed first and friendId second to every client method the switch below calls.
     */
    public void performFriendingOperation(String urlToSearch, Long friendId, Long userId, BBcomApiService bBcomService, Runnable additionalAction) {
        blockingWaitHost.showWait();


        // Built before the request so one instance serves whichever operation the switch picks; it
        // captures friendId for the service intent.
        Callback<BBcomCommonApiResponse<Object>> successOrErrorCallback = new Callback<BBcomCommonApiResponse<Object>>() {

            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (blockingWaitHost != null)
                    blockingWaitHost.hideWait();

                // A body code of 200 means success, 900 means the friending limit was reached, and
                // any other code or a missing body shows the generic failure toast.
                if (response.body() != null && response.body().getResponseCode() == 200) {

                    if (additionalAction != null)
                        additionalAction.run();

                    BBcomToast.toastItLikeAPeanut(context, R.string.operation_successful, Toast.LENGTH_SHORT);
                    // The service receives friendId as a Long extra under the key friendId, after
                    // the success toast is queued.
                    Intent intent = new Intent(context, KeepTypeAheadListCurrentService.class);
                    intent.putExtra("friendId", friendId);
                    context.startService(intent);
                } else if (response.body() != null && response.body().getResponseCode() == 900) {

                    BBcomToast.toastItLikeAPeanut(context, R.string.Friending_limit, Toast.LENGTH_SHORT);

                } else
                    BBcomToast.toastItLikeAPeanut(context, R.string.operation_not_successful, Toast.LENGTH_SHORT);


            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                if (blockingWaitHost != null)
                    blockingWaitHost.hideWait();
                // Transport failures get the generic failure toast and never run the caller's
                // action.
                BBcomToast.toastItLikeAPeanut(context, R.string.operation_not_successful, Toast.LENGTH_SHORT);
            }
        };

        // For example, "/friends/follow" calls follow(userId, friendId, ...); a path matching no
        // case sends no request, so neither callback fires.
        switch (urlToSearch)
        {
            case "/friends/removefriend":
                BBcomSimpleApiClient.getInstance(context.getApplicationContext()).removeFriend(userId, friendId, successOrErrorCallback);
                break;

            case "/friends/addfriend":
                BBcomSimpleApiClient.getInstance(context.getApplicationContext()).addFriend(userId, friendId, successOrErrorCallback);
                break;

            case "/friends/ignorefriend":
                BBcomSimpleApiClient.getInstance(context.getApplicationContext()).ignoreFriendRequest(userId, friendId, successOrErrorCallback);
                break;

            case "/friends/removefollower":
                BBcomSimpleApiClient.getInstance(context.getApplicationContext()).removeFollower(userId, friendId, successOrErrorCallback);
                break;

            case "/friends/follow":
                BBcomSimpleApiClient.getInstance(context.getApplicationContext()).follow(userId, friendId, successOrErrorCallback);
                break;

        }

    }

    /**
     * Convenience overload that passes no additional action.
     */
    public void performFriendingOperation(String searchUrl, Long friendId, Long userId, BBcomApiService bBcomService) {
        performFriendingOperation(searchUrl, friendId, userId, bBcomService, null);
    }
}
