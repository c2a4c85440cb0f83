/*
 * Sends a like or an unlike for a news feed item and reports whether the server accepted it. The
 * caller sets the user, owner, entity, type and direction before the load starts, and
 * loadInBackground posts to the set or delete endpoint. adapterIndex and the LikingCallbacks
 * object are only stored here, so the caller can read them back when the result arrives.
 */
package com.ralberex.mobile.loader.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

import java.io.Serializable;

// Description: Like a News Feed item
public class LikeFeedItemLoader extends BBcomAsyncLoader<Boolean> {

    private long userId;
    private long ownerId;
    private String entityId;
    private int type;
    private boolean iLikeIt;
    /**
     * Stored with its getter and setter only; loadInBackground does not read it.
     */
    private Integer adapterIndex;
    private LikingCallbacks callbacks;
    
    public interface LikingCallbacks extends Serializable{
        public void deliverResultsOfFeedItemLike(boolean iLikeIt, boolean success, Integer adapterIndex);
    } 
    
    public LikeFeedItemLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Boolean loadInBackground() {
        
        boolean success = false;
        
        // Every input must be set (ids and type above zero, entity id non-empty); otherwise no
        // request is sent and false is returned.
        if(userId > 0 && ownerId > 0 && !TextUtils.isEmpty(entityId) && type > 0) {
            
            BBComAPIRequest request;
            
            // true likes the item through /liking/set, and false removes the like through
            // /liking/delete.
            if(iLikeIt) {
                request = new BBComAPIRequest("/liking/set");
            } else {
                request = new BBComAPIRequest("/liking/delete");
            }
            request.addParam("userid", String.valueOf(userId));
            request.addParam("ownerid", String.valueOf(ownerId));
            request.addParam("entityid", entityId);
            request.addParam("type", String.valueOf(type));
            request.addParam("stats", String.valueOf(true));
            
            request = apiService.executeAndWait(request, true);
            
            // Success means a response with code 200; a missing response or any other code leaves
            // false.
            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                success = true;
            }
        }
        
        return success;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setILikeIt(boolean iLikeIt) {
        this.iLikeIt = iLikeIt;
    }
    
    public boolean getIlikeIt(){
        return this.iLikeIt;
    }

    public Integer getAdapterIndex() {
        return adapterIndex;
    }

    public void setAdapterIndex(Integer adapterIndex) {
        this.adapterIndex = adapterIndex;
    }

    public void setLikingCallbacks(LikingCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public LikingCallbacks getCallbacks() {
        return callbacks;
    }
    
}
