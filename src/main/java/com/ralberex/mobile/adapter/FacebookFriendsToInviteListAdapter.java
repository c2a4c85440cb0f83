/*
 * Lists SocialUser entries as FacebookFriendToInviteListCell rows and gives every cell the same
 * ImageRetriever and click callback. An empty list shows the empty view, and the first row hides
 * its divider.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.FacebookFriendToInviteListCell;
import com.ralberex.mobile.data.entity.socialmedia.SocialUser;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

/**
 * Adapter for listing connect-able Facebook Users.
 */
public class FacebookFriendsToInviteListAdapter extends LoadMoreAdapter<SocialUser> {
    private final List<SocialUser> data;
    private final Runnable listItemClickedCallback;

    private final ImageRetriever imageRetriever;

    private final Context context;

    public FacebookFriendsToInviteListAdapter(Context context, List<SocialUser> data, Runnable listItemClickedCallback) {
        super();
        this.context = context;
        this.data = data;
        this.listItemClickedCallback = listItemClickedCallback;
        this.imageRetriever = new ImageRetriever(context);
    }

    @Override
    public List<SocialUser> getList(){
        return data;
    }

    @Override
    public SocialUser getItem(int position) {
        // A null list gives null, but an out-of-range position throws from List.get.
        return data != null? data.get(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        loadMoreIfNeeded(position);
        // Needs data to be non-null, unlike getItem.
        if (data.isEmpty()){
            return getEmptyView(parent);
        }
        FacebookFriendToInviteListCell cell = null;
        SocialUser user = getItem(position);
        if(convertView == null || isEmptyView(convertView)){
            cell = new FacebookFriendToInviteListCell(context, listItemClickedCallback);
        }else {
            // A convertView of another view type fails the cast and is replaced with a new cell.
            try{
                cell = (FacebookFriendToInviteListCell)convertView;
            }catch(Exception e){
                cell = new FacebookFriendToInviteListCell(context, listItemClickedCallback);
            }
        }
        cell.setImageRetriever(imageRetriever);
        cell.setUser(user);
        // Only row 0 passes false, so the first entry is drawn without its divider.
        cell.showHideDevider(position != 0);
        return cell;
    }
}
