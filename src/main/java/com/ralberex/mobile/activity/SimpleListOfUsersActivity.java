/*
 * A picker screen that shows a list of members and hands the chosen member's id back to whoever
 * launched it. The caller uses startActivityForResult, which packs a serializable member list into
 * the intent. onCreate reads that list into a vertical RecyclerView driven by
 * SimpleListOfUserAdapter, with this activity as its click listener. A row click arrives in
 * onUserCicked, which returns the id with RESULT_OK and closes. Leaving through the back button or
 * missing extras closes without setResult, so the caller sees Android's default RESULT_CANCELED.
 */
package com.ralberex.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.SimpleListOfUserAdapter;
import com.ralberex.mobile.data.entity.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class SimpleListOfUsersActivity extends UniversalNavActivity implements SimpleListOfUserAdapter.SimpleListOfUserAdapterListener {

    /**
     * Extras key shared by startActivityForResult, which writes the list, and onCreate, which
     * reads it back.
     */
    public static final String EXTRAS_LIST_OF_MEMBERS = "list_of_members";
    /**
     * Key under which the caller's onActivityResult finds the selected id as a long.
     */
    public static final String KEY_USER_ID = "userId";
    RecyclerView mRecyclerView;
    RecyclerView.Adapter<SimpleListOfUserAdapter.MemberInfoViewHolder> mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    List<MemberInfo> mMemberInfos;

    public static void startActivityForResult(Activity callingActivity, int requestCode, ArrayList<MemberInfo> memberInfos) {
        Intent startActivityIntent = new Intent(callingActivity, SimpleListOfUsersActivity.class);
        Bundle extras = new Bundle();
        // The parameter is an ArrayList rather than a List because putSerializable needs a
        // Serializable value.
        extras.putSerializable(EXTRAS_LIST_OF_MEMBERS, memberInfos);
        startActivityIntent.putExtras(extras);
        callingActivity.startActivityForResult(startActivityIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_user_list);
        mRecyclerView = findViewById(R.id.list_of_users);
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (getIntent().getExtras() != null) {
            // Unchecked cast that relies on the extra having been stored by startActivityForResult
            // as a list of MemberInfo.
            mMemberInfos = (List<MemberInfo>) getIntent().getSerializableExtra(EXTRAS_LIST_OF_MEMBERS);
            mAdapter = new SimpleListOfUserAdapter(this, this, mMemberInfos);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // finish() does not return from onCreate, so the back-button setup below still runs
            // before the activity closes.
            finish();
        }
        View backButton = findViewById(R.id.left_nav_button);
        backButton.setBackgroundResource(R.drawable.left_arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getActivityName() {
        return SimpleListOfUsersActivity.class.getSimpleName();
    }

    @Override
    public void onUserCicked(long userId) {
        // This intent only carries the result extra; it is not used to start anything.
        final Intent selectedUserIntent = new Intent();
        selectedUserIntent.putExtra(KEY_USER_ID, userId);
        setResult(RESULT_OK, selectedUserIntent);
        finish();
    }
}
