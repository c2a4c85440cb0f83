/*
 * Shows a single feed item as a header above its paged comment list, with a comment box that
 * supports at-mentions and a post button. Data arrives through the base-class setters or saved
 * state, and displayFeedData builds the header and a fresh CommentCardAdapter once both the data
 * and the views exist. Posting, liking, reporting, removing, profile visits and comment paging are
 * handed to the host listener, whose answers come back through completeAddComment,
 * deliverMoreComments and the liking callbacks. Paging state (totalRows, numPages, currentPage) is
 * shared by hasMorePages, loadMorePages and the pull-to-refresh handler, and every page is 25
 * comments.
 */
package com.ralberex.mobile.fragment.feeds;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.AtMentionOptionsAdapter;
import com.ralberex.mobile.adapter.CommentCardAdapter;
import com.ralberex.mobile.adapter.LoadMoreListener;
import com.ralberex.mobile.controls.AtMentionTextWatcher;
import com.ralberex.mobile.controls.feeds.BasePermalinkHeaderView;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedItemPermalinkFragment extends PermalinkCommonAbstractFragment implements BasePermalinkHeaderView.PermalinkHeaderListener, CommentCardAdapter.CommentCardAdapterListener, LoadMoreListener, FeedItemCustomActionsListener {
    /** The adapter */
    protected CommentCardAdapter adapter;
    /** The total rows */
    protected int totalRows = 0;
    /** The num pages */
    protected int numPages = 0;
    /** The current page */
    protected int currentPage = 0;
    /** The ignore cache */
    protected boolean ignoreCache = false;
	protected boolean pulling = false;

    /**
     * The list view that houses the comment card adapter for this feeditem, and the header from this fragment
     */
    protected ListView commentListView;
    /** The m swipe refresh layout */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Disabled until the comment text is non-empty, and the watcher built in onCreateView toggles
     * it after each edit.
     */
    private View postButton;
    /**
     * Disabled until displayFeedData runs with a loaded feed item, so text can't be entered before
     * the header exists.
     */
    private EditText commentInput;

    /**
     * When this is set before onResume, the comment box takes focus and the soft keyboard opens on
     * resume.
     */
    private boolean focusCommentOnResume = false;

    /**
     * Shared with atMentionTextWatcher through its constructor. The item-click handler reads the
     * tapped suggestion from this adapter's cursor.
     */
    private AtMentionOptionsAdapter atMentionAdapter;
    private AtMentionTextWatcher atMentionTextWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class restores feedEntity and comments from saved state. newUpAdapter below
        // reads feedEntity.getUserid(), so it runs only when feedEntity is set; otherwise
        // displayFeedData builds the adapter later.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate( R.layout.fragment_general_permalink,null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshView);
		// A pull-to-refresh sets ignoreCache, resets paging and reloads the first page from offset 0.
		mSwipeRefreshLayout.setOnRefreshListener(() -> {
			ignoreCache = true;
			currentPage = 0;
			numPages = 0;
			loadData();
		});
        if(feedEntity != null) {
            newUpAdapter();
        }
        commentListView = (ListView) rootView.findViewById(R.id.list_view);
        commentListView.setDividerHeight(0);

        postButton = rootView.findViewById(R.id.permalink_post_button);
        // Starts disabled, and the anonymous watcher below enables it only while the input holds
        // text.
        postButton.setEnabled(false);

        // Posting hides the keyboard and shows a wait dialog. completeAddComment hides the wait
        // and clears the input, but clears it only when a comment comes back.
        postButton.setOnClickListener(v -> {
            EditText et = commentInput;
            String sComment = "";
            if(et != null && et.getText() != null) {
                sComment = commentInput.getText().toString();
            }
            if(!TextUtils.isEmpty(sComment)) {
                if(activity != null) {
                    activity.hideKeyboard();
                    activity.showWait(R.string.loading);
                }
                if(listener != null && feedEntity != null) {
                    Editable permCommentInput = commentInput.getText();
                    // The watcher is given the input's own Editable before toString is taken, so
                    // any changes it makes there become part of the posted body.
                    atMentionTextWatcher.replaceAtMentionDisplayWithSlugsForPosting(permCommentInput);
                    // The target is named by the feed item's comment id and comment type, together
                    // with the item's user id.
                    listener.addComment(permCommentInput.toString(), feedEntity.getCommentId(), feedEntity.getCommentType(), feedEntity.getUserid());
                }
            }
            else{
                BBcomToast.toastItLikeAPeanut(requireContext(), R.string.empty_comment, Toast.LENGTH_SHORT);
            }
        });

        // This is assigned after the click listener above is registered. That lambda reads the
        // field only at click time, so it sees this value.
        commentInput = rootView.findViewById(R.id.permalink_comment_input);
        commentInput.setEnabled(false);
        ListView atMentionOptionsListView = rootView.findViewById(R.id.at_mention_list);
        atMentionOptionsListView.setDivider(null);
        // Moves the adapter's cursor to the tapped row, so the watcher reads that suggestion when
        // it inserts the mention into the input.
        atMentionOptionsListView.setOnItemClickListener((adapterView, view, position, id) -> {
            Cursor cursor = atMentionAdapter.getCursor();
            if (cursor != null) {
                cursor.moveToPosition(position);
                atMentionTextWatcher.handleAtMentionSelected(cursor, commentInput);
            }
        });
        // Starts with a null cursor, which is why the click handler above checks the cursor before
        // using it.
        atMentionAdapter = new AtMentionOptionsAdapter(requireContext().getApplicationContext(), null, 0);
        atMentionOptionsListView.setAdapter(atMentionAdapter);
        // Subclassed inline so that each text change, after the mention handling, also enables the
        // post button exactly when the text is non-empty.
        atMentionTextWatcher = new AtMentionTextWatcher(activity, atMentionOptionsListView, atMentionAdapter){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                postButton.setEnabled(s.length() != 0);
            }
        };
        commentInput.addTextChangedListener(atMentionTextWatcher);
        // The wait shown here is hidden by displayFeedData. That method returns early while
        // feedEntity is still null, so the wait stays up until data arrives through the setters.
        showProgress();
        displayFeedData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (focusCommentOnResume && commentInput != null) {
            commentInput.requestFocus();
            KeyboardHelper.showKeyboard(requireContext(), commentInput);
        }
    }

    @Override
    protected void displayFeedData() {

        // Stops the refresh spinner even when the early return below is taken.
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // The base-class setters also reach this method before onCreateView has run, and such
        // calls do nothing. onCreateView calls it again once the views exist.
        if(feedEntity == null || commentInput == null) {
            // Data is not loaded yet. Probably view has not been created as yet.
            return;
        }

		pulling = false;
		if(activity != null) {
			activity.hideWait();
		}

        commentInput.setEnabled(true);

        BasePermalinkHeaderView feedItemHeader = new BasePermalinkHeaderView(requireContext());
        feedItemHeader.setFeedItemCustomActionsListener(this);

        // During onboarding the comment box and post button are hidden, leaving the item
        // view-only.
        if (getActivity() instanceof UniversalNavActivity && ((UniversalNavActivity) getActivity()).isOnboarding()) {
            feedItemHeader.setIsOnboarding(((UniversalNavActivity) requireActivity()).isOnboarding());
            commentInput.setVisibility(View.GONE);
            postButton.setVisibility(View.GONE);
        }

        feedItemHeader.setFeedEntity(feedEntity);
        feedItemHeader.setPermalinkHeaderListener(this);
        // A header is built on every call but added only when the list has none, so repeated calls
        // don't stack headers.
        if(commentListView.getHeaderViewsCount() < 1) {
            commentListView.addHeaderView(feedItemHeader);
        }

        // A new adapter is created each time so it picks up the current comment list and user id.
        // hasMore is then set again from the paging state.
        newUpAdapter();
        commentListView.setAdapter(adapter);
        adapter.hasMore(hasMorePages());
    }

	@Override
	public void deliverMoreComments(Comments moreComments) {
        // The first delivery becomes the whole comment set and is attached to the feed item. The
        // adapter is not rebuilt on this path.
        if(comments == null) {
            comments = moreComments;
            if(feedEntity != null) {
                feedEntity.setComments(comments);
            }
        }
        else{
            // Later deliveries are appended to the held list. If the held Comments has no list
            // yet, the delivered set replaces it, and a new adapter is built only when one already
            // exists.
            List<Comment> newComments = moreComments.getComments();
            List<Comment> curComments = comments.getComments();
            if(newComments != null) {
                if(curComments != null) {
                    curComments.addAll(newComments);
                }
                else{
                    comments = moreComments;
                    if(adapter != null && commentListView != null) {
                        newUpAdapter();
                        commentListView.setAdapter(adapter);
                    }
                }
            }
        }
        // Redraws the rows and updates the load-more state. hasMorePages reuses the cached
        // numPages unless it is 0.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.hasMore(hasMorePages());
        }
	}

	@Override
	public void setLikableData(long likeCount, boolean iLikeIt) {
		// Only the in-memory item changes here, and no view is redrawn.
		if(feedEntity != null) {
			feedEntity.setLikeCount(likeCount);
			feedEntity.setLiked(iLikeIt);
		}
	}

    @Override
    public void setLikableData(String feedEntityId, long likeCount, boolean iLikeIt) {
        if(feedEntity != null) {
            feedEntity.setLikeCount(likeCount);
            feedEntity.setLiked(iLikeIt);
            // Also records the id to use for later liking requests.
            feedEntity.setLikingId(feedEntityId);
        }
    }

    /**
     * Called when a new comment has been returned from server
     * @param newComment - the new comment that was posted
     */
    @Override
    public void completeAddComment(Comment newComment) {
        if(activity != null) {
            activity.hideWait();
        }
        // A null comment means the post failed. The typed text is left in place because only the
        // success path clears it.
        if(newComment != null) {
            // Clear the text input - only on success but failure will be handled somewhere else
            if(commentInput != null) {
                commentInput.setText("");
            }
            if(comments != null) {
                // The new comment is added locally only when no more pages remain to load.
                if(comments.getComments() != null && !hasMorePages()) {
                    comments.addNewComment(newComment);
                }
                // getChildAt(0) is the first visible row, so the header's count is updated only
                // when the header is on screen.
                View view = commentListView.getChildAt(0);
                if(view instanceof BasePermalinkHeaderView) {
                    ((BasePermalinkHeaderView)view).updateCommentCount();
                }
                adapter.notifyDataSetChanged();
                // Scrolls back to position 0, where the header sits.
                commentListView.setSelection(0);
            }
            else if (listener != null && feedEntity != null) {
                //Reload All comments including the latest comment
                loadData();
            }
        }
        else{
            showGeneralError();
        }
    }

    @Override
    protected void newUpAdapter() {
        // Falls back to an empty list so the adapter always gets a non-null list. feedEntity must
        // be non-null, because its user id is passed in.
        List<Comment> cList = null;
        if(comments != null) {
            cList = comments.getComments();
        }
        if(cList == null) {
            cList = new ArrayList<>();
        }
        adapter = new CommentCardAdapter(activity, this, cList, feedEntity.getUserid());
        adapter.hasMore(hasMore());
        adapter.setLoadMoreListener(this);
    }

    /**
     * Here we catch profile visit requests from HeaderView
     */
    @Override
    public void visitUserProfile(long userId) {
        if(listener != null) {
            listener.viewProfile(userId);
        }
    }

    @Override
    public void handleLikeCountClick(){
        // Passes the field feedEntity, and the base class reads its liking id and liking type.
        loadListOfUserIdsThatLikedEntity(feedEntity);
    }

    /**
     * Here we catch report comments from CommentEntity View
     */
    @Override
    public void reportComment(Comment comment) {
        if(listener != null) {
            listener.reportComment(comment.getId());
        }
    }

    /**
     * Remove Comments from Permalink
     * @param comment
     */
    @Override
    public void removeComment(Comment comment, Runnable additionalAction) {
            if(listener != null) {
                listener.removeComment(comment.getId(), comment.getGroupId(), additionalAction);
            }
    }

    @Override
    public void removeOrReportComment(Comment comment, Runnable additionalAction) {
        if (listener != null) {
            listener.removeOrReportComment(comment.getId(), comment.getGroupId(), additionalAction);
        }
    }

    /**
     * Called from header view when user taps on like feed item call to action
     *
     */
    @Override
    public void likeFeedItem(IFeedItem fe, boolean iLikeIt) {
		// wentOn records whether the request was handed to the listener. If it was not, the error
		// is shown at once.
		boolean wentOn = false;
        if(fe != null && listener != null) {
            wentOn = true;
            listener.likeFeedItem(fe, iLikeIt, null, (likedByMe, success, adapterPosition) -> {
                // On failure the header's like state is set back to the opposite of likedByMe,
                // again only if the header is the first visible row.
                if (!success) {
                    showGeneralError();
                    View view = commentListView.getChildAt(0);
                    if(view instanceof BasePermalinkHeaderView) {
                        ((BasePermalinkHeaderView)view).updateLikesData(!likedByMe);
                    }
                }
            });
        }

        if(!wentOn) {
            showGeneralError();
        }
	}

	public void showProgress() {
		if(activity != null) {
        	activity.showWait(R.string.loading);
		}
	}

    /**
     * Called from Comment entity if the user likes or dislikes a comment
     */
    @Override
    public void likeComment(Comment feedEntity, int position, boolean iLikeIt) {
        // Optimistic update: the row's liked flag and count change before the server answers, so
        // comments must be held and position must be valid. A null count counts as 0. Example: a
        // like at count 3 gives 4, and an unlike at 0 stays at 0.
        if(listener != null) {
            comments.getComments().get(position).setCurrentUserLikes(iLikeIt);
            Integer count = comments.getComments().get(position).getLikingCount();
            count = count == null ? 0 : count;
            if(iLikeIt) {
                count++;
            }
            else if(count > 0) {
                count--;
            }
            comments.getComments().get(position).setLikingCount(count); // Update the UI temporarily
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // On failure the change is undone at the position the callback reports. If likedByMe
            // is true, the flag is cleared and the count is lowered, so 4 goes back to 3. If it is
            // false, the flag is set and the count is raised.
            listener.likePermalinkComment(feedEntity, position, iLikeIt, (likedByMe, success, adapterPosition) -> {
                if (!success) {
                    comments.getComments().get(adapterPosition).setCurrentUserLikes(!likedByMe);
                    Integer count1 = comments.getComments().get(adapterPosition).getLikingCount();
                    count1 = count1 == null ? 0 : count1;
                    if (!likedByMe) {
                        count1++;
                    } else if (count1 > 0) {
                        count1--;
                    }
                    comments.getComments().get(adapterPosition).setLikingCount(count1);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    showGeneralError();
                }
            });
        }
    }

    /**
     * Both adapter-facing paging methods simply delegate to hasMorePages and loadMorePages.
     */
    @Override
    public boolean hasMore() {
        return hasMorePages();
    }

    @Override
    public void loadMore() {
        loadMorePages();
    }

    /**
     * Checks if is another page to get
     */
    protected boolean hasMorePages() {
        // The page count is computed only while numPages is 0; after that the cached value is
        // returned. Example: 60 total with 25 loaded leaves 35, and 35/25 = 1. Since 35 % 25 = 10
        // > 0, numPages becomes 2. Ten rows left gives 10/25 = 0, which is raised to 1.
        if(numPages == 0) {
            int sz = 0;
            if(comments != null && comments.getComments() != null) {
                sz = comments.getComments().size();
                totalRows = comments.getCommentsCount();
            }

            int rowsLeft = totalRows - sz;
            if(rowsLeft > 0) {
                numPages = rowsLeft / 25;
                if(numPages == 0) {
                    numPages = 1;
                }
                else if(rowsLeft % 25 > 0) {
                    numPages++;
                }
            }
        }
        // The refresh flag is cleared here once the count shows no further pages.
        if(ignoreCache == true && numPages == 0) {
            ignoreCache = false;
        }
        // currentPage counts the extra pages already requested, so with numPages at 2 this stays
        // true until two load-more requests have been made.
        return (currentPage < numPages);
    }

    /**
     * Loads more pages
     */
    protected void loadMorePages() {
        // A maxRetry of 1 makes the loop body run once per call, requesting exactly the next page.
        int maxRetry = 1;
        if(currentPage < numPages) {
            for(int i = 0; i < maxRetry; i++) {
                // currentPage is raised before the request. The first call therefore asks for
                // offset 25, since loadData already fetched offset 0, and the second asks for
                // offset 50.
                currentPage++;
                if(listener != null ) {
                    listener.loadComments(feedEntity.getCommentId(), feedEntity.getCommentType(), (currentPage * 25), 25);
                }
            }
        }
    }

    public void setFocusCommentOnResume(boolean focusCommentOnResume) {
        this.focusCommentOnResume = focusCommentOnResume;
    }

    @Override
    public void showWorkoutLog(String _id) {
        // Hands the workout log id from the header view on to the host listener.
        if(listener != null){
            listener.showWorkoutLogFroFeedCard(_id);
        }
    }
}
