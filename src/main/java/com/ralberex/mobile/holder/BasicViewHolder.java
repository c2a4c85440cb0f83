/*
 * RecyclerView holder that only wraps its item view and binds nothing itself.
 */
package com.ralberex.mobile.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BasicViewHolder extends RecyclerView.ViewHolder {

    public BasicViewHolder(View itemView) {
        super(itemView);
    }

}
