/*
 * Keeps the local type-ahead friend entry for one friend id in line with the server. onHandleWork
 * binds to BBcomApiService and waits until onServiceConnected stores the service and sets bound.
 * It then asks the server for that friend's profile and friendship state, and adds or removes the
 * friend's slug for the service's user id. The volatile flags are shared between the binder
 * callbacks and the work thread, and onDestroy unbinds whenever a bind was attempted.
 */
package com.ralberex.mobile.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.TypeAheadDao;
import com.ralberex.mobile.data.entity.User;

public class KeepTypeAheadListCurrentService extends JobIntentService implements ServiceConnection
{
    private volatile boolean bound = false;
    private volatile boolean registered = false;
    private BBcomApiService apiService;

    private static final String TAG = "KeepTypeAheadListCurrentService";

    public KeepTypeAheadListCurrentService() { this(TAG); }
    /**
     * The name argument is ignored; both constructors end in the no-argument super constructor.
     */
    public KeepTypeAheadListCurrentService(String name)
    {
        super();
    }

    public void onDestroy()
    {
        super.onDestroy();
        // This checks registered rather than bound, so the unbind runs even when the connection
        // never arrived; unbindService throws IllegalArgumentException when nothing is bound, and
        // that is caught here.
        if(registered)
        {
            try { unbindService(this); } catch(IllegalArgumentException exception) { exception.printStackTrace(); }
        }
    }

    @Override
    protected void onHandleWork(Intent intent)
    {
        Intent service = new Intent(this, BBcomApiService.class);
        // This is set before bindService so that onDestroy undoes the bind even if this thread
        // stops while waiting.
        registered = true;
        bindService(service, this, Context.BIND_AUTO_CREATE);

        // This polls every 250 ms for up to 3 seconds, about 12 checks; if the service has not
        // connected by then, bound stays false and the work is skipped.
        long endTime = System.currentTimeMillis() + 3 * 1000L;
        while(!bound && System.currentTimeMillis() < endTime)
        {
            try { Thread.sleep(250); } catch(InterruptedException exception) { exception.printStackTrace(); }
        }

        String friendId = intent.getStringExtra("friendId");
        if(!TextUtils.isEmpty(friendId) && bound)
        {
            BBComAPIRequest getProfileRequest = new BBComAPIRequest("/profile/get");
            getProfileRequest.addParam("userid", friendId);
            getProfileRequest.addParam("version", String.valueOf(2));
            getProfileRequest.addParam("includeprofilepicdetails", "includeprofilepicdetails");

            BBComAPIRequest getProfileResult = apiService.executeAndWait(getProfileRequest, false);
            // A non-200 or missing response leaves user null, and then no local change is made.
            User user = getProfileResult.getResponse() != null && getProfileResult.getResponse().getResponseCode() == 200 ?
                    apiService.getGson().fromJson(getProfileResult.getResponse().getData(), User.class) : null;

            BBComAPIRequest isFriendRequest = new BBComAPIRequest("/friends/isfriend");
            isFriendRequest.addParam("userId", String.valueOf(apiService.getUserid()));
            isFriendRequest.addParam("friendId", friendId);

            BBComAPIRequest isFriendResult = apiService.executeAndWait(isFriendRequest, true);
            // Boolean.valueOf gives true only for "true" in any case, so any other 200 body counts
            // as not a friend and leads to removal.
            Boolean isFriend = isFriendResult.getResponse() != null && isFriendResult.getResponse().getResponseCode() == 200 ?
                    Boolean.valueOf(isFriendResult.getResponse().getDataString()) : null;

            if(user != null && isFriend != null)
            {
                TypeAheadDao client = apiService.getDaoForClass(TypeAheadDao.class);
                if(isFriend)
                {
                    String profilePicUrl = user.getProfilePic() != null ? user.getProfilePic().getThumbUrl() : null;
                    client.addFriendToTypeAhead(apiService.getUserid(), user.getSlug(), user.getUserName(), user.getRealName(), profilePicUrl);
                }
                else
                {
                    client.removeFriendFromTypeAhead(apiService.getUserid(), user.getSlug());
                }
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The binder is cast directly, so the bound service must return a ServiceBinder from its
        // bind call.
        BBcomApiService.ServiceBinder binder = (BBcomApiService.ServiceBinder) service;
        apiService = binder.getService();
        bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Clearing both fields stops later work from using a disconnected service.
        apiService = null;
        bound = false;
    }
}
