/*
 * Binds cursor rows of mention candidates into at_mention_list_cell views, where column 4 gives a
 * profile image URL, column 2 a username and column 3 a real name. The caller sets the search text
 * through setSearchString, and each bind highlights its first case-insensitive occurrence in
 * either name through getSpannable. The search string must be set before any row is bound, because
 * both name checks lowercase it.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.utils.image.ImageRetriever;

import java.util.Locale;

public class AtMentionOptionsAdapter extends CursorAdapter {

    private ImageRetriever imageRetriever;
    private String searchString;

    public AtMentionOptionsAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        imageRetriever = new ImageRetriever(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View mView = android.view.View.inflate(context, R.layout.at_mention_list_cell, null);
        populateView(mView, context, cursor);
        return mView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        populateView(view, context, cursor);
    }

    private void populateView(View mView, Context context, Cursor cursor){
        ImageView imaveView = (ImageView) mView.findViewById(R.id.profile_pic);
        // An empty URL clears the picture, so a recycled row does not keep the previous person's
        // image.
        if(!TextUtils.isEmpty(cursor.getString(4))) {
            imageRetriever.setImageToImageViewWithURLPicasso(cursor.getString(4), imaveView, true, false, false);
        }else{
            imaveView.setImageBitmap(null);
        }

        TextView userNameTextView = ((TextView) mView.findViewById(R.id.username));
        String username = cursor.getString(2);
        if(!TextUtils.isEmpty(username)
            && username.toLowerCase(Locale.US).contains(searchString.toLowerCase(Locale.US))) {
            userNameTextView.setText(getSpannable(username,context));
        }else {
            userNameTextView.setText(username);
        }

        TextView realNameTextView = ((TextView) mView.findViewById(R.id.real_name));
        String realName = cursor.getString(3);
        // A null or empty real name becomes an empty string so the lowercase match below can run
        // on it.
        if(TextUtils.isEmpty(realName))
            realName ="";

        if(realName.toLowerCase(Locale.US).contains(searchString.toLowerCase(Locale.US))) {

            realNameTextView.setText(getSpannable(realName,context));
        }else {
            realNameTextView.setText(realName);
        }
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    private Spannable getSpannable(String str, Context context){
        Spannable sb = new SpannableString(str);
        // The match is found on lowercased copies but the span goes on the original text; for
        // "JohnDoe" and search "doe", index is 4 and the span covers characters 4 to 7.
        int index = sb.toString().toLowerCase(Locale.US).indexOf(searchString.toLowerCase(Locale.US));

        // With no match, index is -1 and the text comes back without a span.
        if(index >= 0)
            sb.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.bbcom_medium_dark_grey)), index, index + searchString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
