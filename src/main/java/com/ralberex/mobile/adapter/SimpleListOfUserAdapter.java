/*
 * Binds a list of MemberInfo records to RecyclerView rows showing the real name, the username and
 * a rounded profile thumbnail loaded through Picasso. The constructor stores the list, replacing
 * null with an empty one, and onBindViewHolder fills a MemberInfoViewHolder for each position and
 * wires a row click that passes the member's user id to the SimpleListOfUserAdapterListener.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.utils.image.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for simply showing a list of users
 *
 */
public class SimpleListOfUserAdapter extends RecyclerView.Adapter<SimpleListOfUserAdapter.MemberInfoViewHolder> {

    //data
    List<MemberInfo> mMembers;

    Context mContext;

    /**
     * May be null; clicks are then ignored.
     */
    SimpleListOfUserAdapterListener mCallback;

    /*
 * Set the member list
 */
    public SimpleListOfUserAdapter(Context context, SimpleListOfUserAdapterListener callback, List<MemberInfo> members) {
        mMembers = members;
        // A null list becomes empty so getItemCount and binding never dereference null.
        if (mMembers == null) {
            mMembers = new ArrayList<>();
        }
        mContext = context;
        mCallback = callback;
    }

    @Override
    public MemberInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.list_cell_simple_member_info, parent, false);

        return new MemberInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberInfoViewHolder holder, final int position) {
        MemberInfo memberInfo = mMembers.get(position);

        // Null members or fields show as empty strings; the text is always set so a recycled
        // holder does not keep the previous row's name.
        String name = "";
        if (memberInfo != null && memberInfo.getRealname() != null) {
            name = memberInfo.getRealname();
        }

        holder.mName.setText(name);

        String userName = "";
        if (memberInfo != null && memberInfo.getUsername() != null) {
            userName = memberInfo.getUsername();
        }
        holder.mUserName.setText(userName);

        String imageUrl = memberInfo != null ? memberInfo.getProfile_pic_thumb_path() : null;
        if (imageUrl != null) {
            Picasso.get().load(imageUrl).transform(new RoundedTransformation(100, 0)).into(holder.mProfileImage);
        } else {
            // With no thumbnail path, any pending load for this recycled view is cancelled and the
            // image cleared, so neither an earlier row's picture nor a late download shows up
            // here.
            Picasso.get().cancelRequest(holder.mProfileImage);
            holder.mProfileImage.setImageDrawable(null);
        }

        // The listener is replaced on every bind and captures the bound position, re-reading the
        // member from the list at click time.
        holder.mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    MemberInfo member = mMembers.get(position);
                    if (member != null) {
                        mCallback.onUserCicked(member.getUserid());
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }

    /**
     * Looks up the row's views once when the holder is created so binding does not search the
     * layout again.
     */
    public class MemberInfoViewHolder extends RecyclerView.ViewHolder {
        View mMainView;
        ImageView mProfileImage;
        TextView mName;
        TextView mUserName;

        public MemberInfoViewHolder(View itemView) {
            super(itemView);
            mMainView = itemView;
            mProfileImage = itemView.findViewById(R.id.profile_image);
            mName = itemView.findViewById(R.id.name);
            mUserName = itemView.findViewById(R.id.username);
        }
    }

    public interface SimpleListOfUserAdapterListener{
        void onUserCicked(long userId);
    }
}
