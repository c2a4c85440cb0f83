/*
 * Shows the comment thread for one feed item, with a comment box that supports @-mentions and, for
 * item types other than fitboard posts, progress photos and food journal entries, a row of ten
 * rating boxes. displayFeedData builds the screen and the list adapter from the inherited
 * feedEntity and comments. Posting goes out through listener.addComment and comes back in
 * completeAddComment, while paging goes out through loadMorePages and comes back in
 * deliverMoreComments. totalRows, numPages and currentPage hold the paging state. Rating and
 * preference results arrive as EventBus events, which are only received between onStart and
 * onStop.
 */
package com.ralberex.mobile.fragment.feeds;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.events.GetPreferenceEvent;
import com.ralberex.events.images.UpdateRatingEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.AtMentionOptionsAdapter;
import com.ralberex.mobile.adapter.CommentCardAdapter;
import com.ralberex.mobile.adapter.LoadMoreListener;
import com.ralberex.mobile.controls.AtMentionTextWatcher;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.IFitboardPostFeedItem;
import com.ralberex.mobile.data.entity.feeds.IFoodJournalFeedItem;
import com.ralberex.mobile.data.entity.feeds.IGalleryPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IProgressPhotoFeedItem;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.ui.BBcomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Comment feed on the permalink
 */
public class PhotoCommentFragment extends PermalinkCommonAbstractFragment implements CommentCardAdapter.CommentCardAdapterListener, LoadMoreListener {

    /**
     * Inflated in onCreateView. displayFeedData and allowOrDisallowComments may run before that,
     * so they check it for null and skip their work until it exists.
     */
    protected View root;
    protected CommentCardAdapter adapter;

    /**
     * Paging state. totalRows is copied from the comments count in hasMorePages, numPages is
     * cached there once it is non-zero, and currentPage is advanced by loadMorePages with 25
     * comments per page.
     */
    protected int totalRows = 0;
    protected int numPages = 0;
    protected int currentPage = 0;
    private int blueColor;
    private int greyColor;
    /**
     * Stays null until displayFeedData takes the rating branch. Index i holds the box for rating i
     * + 1.
     */
    private View[] ratingBoxes;
    private TextView commentsTextView;
    /**
     * The rating last confirmed for this user. Only values 1 to 10 are painted, at index
     * userRating - 1, and anything else is ignored.
     */
    private Integer userRating;
    private EditText commentInput;
    private ListView commentsListView;
    private AtMentionTextWatcher atMentionTextWatcher;
    private AtMentionOptionsAdapter atMentionAdapter;
    private View postButton;

    /**
     * Both colours are resolved here so that displayFeedData can paint the rating boxes as soon as
     * the view is built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        greyColor = context.getResources().getColor(R.color.bbcom_medium_grey);
        blueColor = context.getResources().getColor(R.color.bbcom_bright_blue4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the container's layout params are not applied to the
        // root element.
        root = inflater.inflate(R.layout.fragment_photo_permalink_comments, null);

        commentsTextView = (TextView) root.findViewById(R.id.comments_text_view);

        // The listener gets the first chance to close the screen. The fragment pops its own back
        // stack entry only when there is no listener or it returns false.
        root.findViewById(R.id.close_button).setOnClickListener(v -> {
            if (listener == null || !listener.closePermaLinkScreen()) {
                getFragmentManager().popBackStack();
            }
        });

        commentsListView = (ListView) root.findViewById(R.id.comments_list);

        commentInput = (BBcomEditText) root.findViewById(R.id.permalink_comment_input);
        postButton = root.findViewById(R.id.permalink_post_button);
        postButton.setOnClickListener(v -> {
            // A missing input or missing text becomes an empty string, so that case falls through
            // to the empty-comment toast.
            String commentString = commentInput != null && commentInput.getText() != null ? commentInput.getText().toString() : "";
            if (!TextUtils.isEmpty(commentString)) {
                if (activity != null) {
                    activity.hideKeyboard();
                    activity.showWait(R.string.loading);
                }
                if (listener != null && feedEntity != null) {
                    Editable editableMessage = commentInput.getText();
                    // Rewrites the displayed mentions into slugs inside the input's own Editable
                    // before sending, so the field's text changes. completeAddComment clears it
                    // once the post succeeds.
                    atMentionTextWatcher.replaceAtMentionDisplayWithSlugsForPosting(editableMessage);
                    listener.addComment(editableMessage.toString(), feedEntity.getCommentId(), feedEntity.getCommentType(), feedEntity.getUserid());
                }
            } else {
                BBcomToast.toastItLikeAPeanut(requireContext(), R.string.empty_comment, Toast.LENGTH_SHORT);
            }
        });

        ListView atMentionList = (ListView) root.findViewById(R.id.at_mention_list);
        atMentionList.setDivider(null);
        // Moves the adapter's cursor to the tapped row so that the watcher reads that suggestion.
        // The adapter starts with no cursor, hence the null check.
        atMentionList.setOnItemClickListener((parent, itemView, position, id) -> {
            Cursor cursor = atMentionAdapter.getCursor();
            if (cursor != null) {
                cursor.moveToPosition(position);
                atMentionTextWatcher.handleAtMentionSelected(cursor, commentInput);
            }
        });

        atMentionAdapter = new AtMentionOptionsAdapter(requireContext().getApplicationContext(), null, 0);
        atMentionList.setAdapter(atMentionAdapter);

        // Keeps the mention handling and also enables the post button only while the input holds
        // at least one character.
        atMentionTextWatcher = new AtMentionTextWatcher(activity, atMentionList, atMentionAdapter) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                postButton.setEnabled(s.length() != 0);
            }
        };
        commentInput.addTextChangedListener(atMentionTextWatcher);

        // Runs after every view above has been found, because displayFeedData and the preference
        // handling both touch those views.
        displayFeedData();
        setupCommentsInput();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means rating and preference results posted
        // while the fragment is stopped are not received by it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Requests the item owner's PHOTO_GALLERY_COMMENTS preference. The answer arrives
     * asynchronously in onGetPreferenceEvent.
     */
    private void setupCommentsInput() {
        if (feedEntity != null && feedEntity.getUserid() != null) {
            BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext()).getUserPreference(feedEntity.getUserid(), "PHOTO_GALLERY_COMMENTS");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPreferenceEvent(GetPreferenceEvent getPreferenceEvent) {
        if (getPreferenceEvent.preference != null) {
            // A value of 0 hides the comment input and post button. Any other number leaves them
            // as they are.
            if (Integer.parseInt(getPreferenceEvent.preference.getValue()) == 0) {
                postButton.setVisibility(View.GONE);
                commentInput.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void displayFeedData() {
        if (root != null) {
            // Fetches the owner only once. When the owner arrives, setPageOwner applies the
            // comment permission.
            if (this.pageOwner == null && feedEntity != null) {
                if (feedEntity.getUserid() != null) {
                    getPageOwnerData(feedEntity.getUserid());
                }
            }

            setCommentsText();

            // These three item types get no rating row. Every other type gets ten grey boxes, and
            // the box at index i rates i + 1.
            if ((feedEntity instanceof IFitboardPostFeedItem) || (feedEntity instanceof IProgressPhotoFeedItem) || (feedEntity instanceof IFoodJournalFeedItem)) {
                root.findViewById(R.id.photo_comment_rate_text).setVisibility(View.GONE);
                root.findViewById(R.id.photo_comment_rate_box_layout).setVisibility(View.GONE);
                root.findViewById(R.id.rating_separator_line).setVisibility(View.GONE);
            } else {
                root.findViewById(R.id.photo_comment_rate_text).setVisibility(View.VISIBLE);
                root.findViewById(R.id.photo_comment_rate_box_layout).setVisibility(View.VISIBLE);
                root.findViewById(R.id.rating_separator_line).setVisibility(View.VISIBLE);

                ratingBoxes = new View[10];
                ratingBoxes[0] = root.findViewById(R.id.photo_rating_1);
                ratingBoxes[0].setBackgroundColor(greyColor);
                ratingBoxes[0].setOnClickListener(v -> ratePhoto(1));

                ratingBoxes[1] = root.findViewById(R.id.photo_rating_2);
                ratingBoxes[1].setBackgroundColor(greyColor);
                ratingBoxes[1].setOnClickListener(v -> ratePhoto(2));

                ratingBoxes[2] = root.findViewById(R.id.photo_rating_3);
                ratingBoxes[2].setBackgroundColor(greyColor);
                ratingBoxes[2].setOnClickListener(v -> ratePhoto(3));

                ratingBoxes[3] = root.findViewById(R.id.photo_rating_4);
                ratingBoxes[3].setBackgroundColor(greyColor);
                ratingBoxes[3].setOnClickListener(v -> ratePhoto(4));

                ratingBoxes[4] = root.findViewById(R.id.photo_rating_5);
                ratingBoxes[4].setBackgroundColor(greyColor);
                ratingBoxes[4].setOnClickListener(v -> ratePhoto(5));

                ratingBoxes[5] = root.findViewById(R.id.photo_rating_6);
                ratingBoxes[5].setBackgroundColor(greyColor);
                ratingBoxes[5].setOnClickListener(v -> ratePhoto(6));

                ratingBoxes[6] = root.findViewById(R.id.photo_rating_7);
                ratingBoxes[6].setBackgroundColor(greyColor);
                ratingBoxes[6].setOnClickListener(v -> ratePhoto(7));

                ratingBoxes[7] = root.findViewById(R.id.photo_rating_8);
                ratingBoxes[7].setBackgroundColor(greyColor);
                ratingBoxes[7].setOnClickListener(v -> ratePhoto(8));

                ratingBoxes[8] = root.findViewById(R.id.photo_rating_9);
                ratingBoxes[8].setBackgroundColor(greyColor);
                ratingBoxes[8].setOnClickListener(v -> ratePhoto(9));

                ratingBoxes[9] = root.findViewById(R.id.photo_rating_10);
                ratingBoxes[9].setBackgroundColor(greyColor);
                ratingBoxes[9].setOnClickListener(v -> ratePhoto(10));

                root.findViewById(R.id.photo_comment_rate_text).setVisibility(View.VISIBLE);
                root.findViewById(R.id.photo_comment_rate_box_layout).setVisibility(View.VISIBLE);
                root.findViewById(R.id.rating_separator_line).setVisibility(View.VISIBLE);

                // Repaints a rating known before the boxes existed, for example from
                // setUserRating. With userRating 7, ratingBoxes[6] turns blue.
                if (userRating != null && userRating > 0 && userRating < 11) {
                    ratingBoxes[userRating - 1].setBackgroundColor(blueColor);
                }
            }

            // Must run after the rating block above, because that block sets the rating views to
            // VISIBLE and this call may hide them again when the owner disallows comments.
            allowOrDisallowComments();

            // Builds a fresh adapter on every call and attaches it, replacing any earlier one.
            newUpAdapter();
            if (adapter != null) {
                commentsListView.setAdapter(adapter);
                adapter.hasMore(hasMorePages());
            }
        }
    }

    /**
     * Does nothing when feedEntity is null, which leaves the previous adapter in place. The
     * adapter gets the list held by comments, but the empty fallback list is not stored back into
     * comments.
     */
    @Override
    protected void newUpAdapter() {
        if (feedEntity != null) {
            List<Comment> commentList = comments == null ? null : comments.getComments();
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            adapter = new CommentCardAdapter(activity, this, commentList, feedEntity.getUserid());
            adapter.hasMore(hasMore());
            adapter.setLoadMoreListener(this);
        }
    }


    @Override
    public void completeAddComment(Comment comment) {
        if (activity != null) {
            activity.hideWait();
        }

        if (comment != null) {
            if (commentInput != null) {
                commentInput.setText("");
            }
            if (comments != null) {
                // The comment is added locally only when no pages remain to load. Otherwise only
                // the count goes up, because the list is not complete yet. numPages is not
                // recomputed after the increment once it is non-zero.
                if (comments.getComments() != null && !hasMorePages()) {
                    comments.getComments().add(comment);
                }
                comments.setCommentsCount(comments.getCommentsCount() + 1);
                setCommentsText();
                adapter.notifyDataSetChanged();
                // Scrolls to the last row, where an appended comment appears.
                commentsListView.setSelection(adapter.getCount() - 1);
            } else {
                // Without any loaded comments there is no list to update, so the whole thread is
                // reloaded.
                if (listener != null && feedEntity != null) {
                    loadData();
                }
            }
        } else {
            showGeneralError();
        }
    }

    @Override
    public void deliverMoreComments(Comments additionalComments) {
        // The first batch becomes the thread and is also stored on feedEntity, which
        // setCommentsText reads. The adapter is rebuilt only if one and the list view already
        // exist.
        if (comments == null) {
            comments = additionalComments;
            if (feedEntity != null) {
                feedEntity.setComments(comments);
            }
            if (adapter != null && commentsListView != null) {
                newUpAdapter();
                commentsListView.setAdapter(adapter);
            }
        } else {
            List<Comment> commentsToAdd = additionalComments.getComments();
            List<Comment> comment = comments.getComments();

            // A batch with a null list is ignored. If the current list is null, the batch replaces
            // the thread. Otherwise its comments are appended in place.
            if (commentsToAdd != null) {
                if (comment != null) {
                    comment.addAll(commentsToAdd);
                } else {
                    comments = additionalComments;
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Refreshes the footer state. This uses the cached numPages, so only currentPage
            // changes the answer.
            adapter.hasMore(hasMorePages());
        }
    }

    private void setCommentsText() {
        // Reads the count from feedEntity's comments rather than from the comments field, and uses
        // 0 when either is missing. Exactly 1 gives the singular label, so 0 shows "0" with the
        // plural.
        int numberOfComments = feedEntity != null && feedEntity.getComments() != null ? feedEntity.getComments().getCommentsCount() : 0;
        // getString needs the fragment to be attached, so the label is left unchanged otherwise.
        if (isAdded()) {
            String comments = getString(R.string.comments_camel_case);
            if (numberOfComments == 1) {
                comments = getString(R.string.comment_camel_case);
            }
            commentsTextView.setText(String.format("%d %s", numberOfComments, comments));
        }
    }

    private void ratePhoto(int rating) {
        // The cover-up blocks further taps until onPhotoRatingUpdatedEventReceived hides it.
        root.findViewById(R.id.rating_coverup).setVisibility(View.VISIBLE);
        // Paints the new choice before the server answers. userRating itself is not changed until
        // the success event, which lets a failure restore it. Choosing 3 paints ratingBoxes[2].
        if (userRating != null && userRating > 0 && userRating < 11) {
            ratingBoxes[userRating - 1].setBackgroundColor(greyColor);
        }
        ratingBoxes[rating - 1].setBackgroundColor(blueColor);
        // The cast to IGalleryPhotoFeedItem is reached only from boxes built for item types
        // outside the three excluded ones.
        BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext()).updatePhotoRating(String.valueOf(((IGalleryPhotoFeedItem) feedEntity).getPhotoId()), feedEntity.getUserid(), BBcomApplication.getActiveUserId(), rating, "media");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoRatingUpdatedEventReceived(UpdateRatingEvent updateRatingEvent) {
        // The result arrives on the main thread. It hides the cover-up first, whatever the
        // outcome.
        root.findViewById(R.id.rating_coverup).setVisibility(View.INVISIBLE);
        if (updateRatingEvent.mSuccess) {
            if (updateRatingEvent.mRated != null) {
                // On success the rating in the event, when present, becomes the confirmed rating.
                userRating = updateRatingEvent.mRated;
            }
            BBcomToast.toastItLikeAPeanut(requireContext(), R.string.rating_posted, Toast.LENGTH_SHORT);
        } else {
            if (ratingBoxes != null) {
                // On failure every box goes grey, and the last confirmed rating is repainted,
                // which undoes the change made in ratePhoto.
                for (View box : ratingBoxes) {
                    box.setBackgroundColor(greyColor);
                }
                if (userRating != null && userRating > 0 && userRating < 11) {
                    ratingBoxes[userRating - 1].setBackgroundColor(blueColor);
                }
            }
            BBcomToast.toastItBadNewsBrah(requireContext(), R.string.general_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void likeComment(Comment feedItem, int position, boolean like) {
        // Only runs when a listener exists, so without one nothing changes locally. The like flag
        // and count are updated before the request, and a null count counts as 0.
        if (listener != null) {
            comments.getComments().get(position).setCurrentUserLikes(like);
            Integer oldCount = comments.getComments().get(position).getLikingCount();
            if (oldCount == null) {
                oldCount = 0;
            }
            // The count never drops below 0. Liking a comment with 4 likes shows 5.
            if (like) {
                oldCount++;
            } else {
                if (oldCount > 0) {
                    oldCount--;
                }
            }
            comments.getComments().get(position).setLikingCount(oldCount);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The callback returns the liked flag and position it was given. On failure the same
            // arithmetic runs in reverse, so in the example above a failed like (liked true) takes
            // 5 back to 4.
            listener.likePermalinkComment(feedItem, position, like, (liked, success, pos) -> {
                if (!success) {
                    comments.getComments().get(pos).setCurrentUserLikes(!liked);
                    Integer oldCount1 = comments.getComments().get(pos).getLikingCount();
                    if (oldCount1 == null) {
                        oldCount1 = 0;
                    }
                    if (!liked) {
                        oldCount1++;
                    } else {
                        if (oldCount1 > 0) {
                            oldCount1--;
                        }
                    }
                    comments.getComments().get(pos).setLikingCount(oldCount1);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    showGeneralError();
                }
            });
        }
    }

    @Override
    public void visitUserProfile(long userId) {
        if (listener != null) {
            listener.viewProfile(userId);
        }
    }

    @Override
    public void reportComment(Comment comment) {
        if (listener != null) {
            listener.reportComment(comment.getId());
        }
    }

    /**
     * Passes the comment id, its group id and the caller's follow-up action to the listener.
     * Nothing is removed from the local list here.
     */
    @Override
    public void removeComment(Comment comment, Runnable additionalAction) {
        if (listener != null) {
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
     * LoadMoreListener hooks used by the adapter's footer. They map onto the paging methods below.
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
     * Page count is computed once and cached, with 25 comments per page. It is recomputed only
     * while it is still 0, so a result of 0 is retried on the next call. Example: 60 total and 25
     * loaded leaves 35 remaining, which gives 35 / 25 = 1; 35 % 25 = 10 is above 0, so numPages
     * becomes 2. With 10 remaining, 10 / 25 = 0, which is raised to 1.
     */
    protected boolean hasMorePages() {
        if (numPages == 0) {

            int commentsLoaded = 0;
            if (comments != null && comments.getComments() != null) {
                commentsLoaded = comments.getComments().size();
                totalRows = comments.getCommentsCount();
            }

            // With no comments loaded, totalRows keeps its earlier value, which starts at 0.
            // Remaining then stays at 0 or below, numPages stays 0, and the next call tries again.
            int commentsRemaining = totalRows - commentsLoaded;

            if (commentsRemaining > 0) {
                numPages = commentsRemaining / 25;
                if (numPages == 0) {
                    numPages = 1;
                } else if (commentsRemaining % 25 > 0) {
                    numPages = numPages + 1;
                }
            }
        }
        // With numPages 2, calls return true while currentPage is 0 or 1.
        return currentPage < numPages;
    }

    /**
     * Depends on hasMorePages having already cached numPages. While it is 0, no request is made.
     */
    protected void loadMorePages() {
        if (currentPage < numPages) {
            int fetchCount = 1;
            for ( int idx = 0; idx < fetchCount; idx++ ) {
                // currentPage is incremented before the request, so the first call asks for offset
                // 25 and count 25, and the second asks for offset 50. It advances even when there
                // is no listener to send the request.
                currentPage++;
                if (listener != null) {
                    listener.loadComments(feedEntity.getCommentId(), feedEntity.getCommentType(), currentPage * 25, 25);
                }
            }
        }
    }

    public View getRoot() {
        return root;
    }

    /**
     * The value is stored even before the boxes exist, and displayFeedData paints it later. A
     * value outside 1 to 10 is stored but not painted.
     */
    public void setUserRating(Integer userRating) {
        this.userRating = userRating;
        if (userRating != null && ratingBoxes != null && userRating > 0 && userRating < 11) {
            ratingBoxes[userRating - 1].setBackgroundColor(blueColor);
        }
    }

    /**
     * Copies the item's like count and liked flag onto feedEntity. The second overload also stores
     * the liking id.
     */
    @Override
    public void setLikableData(long likeCount, boolean liked) {
        feedEntity.setLikeCount(likeCount);
        feedEntity.setLiked(liked);
    }

    @Override
    public void setLikableData(String likingId, long likeCount, boolean liked) {
        feedEntity.setLikeCount(likeCount);
        feedEntity.setLiked(liked);
        feedEntity.setLikingId(likingId);
    }

    /**
     * Called once the owner requested in displayFeedData is available, so that the comment
     * permission can be applied.
     */
    @Override
    public void setPageOwner(User pageOwner) {
        this.pageOwner = pageOwner;
        allowOrDisallowComments();
    }

    private void allowOrDisallowComments() {
        if (pageOwner != null && root != null) {
            // An unset owner setting counts as not allowing ratings and comments
            boolean allow = pageOwner.getAllowGalleryRatingsAndComments() != null ? pageOwner.getAllowGalleryRatingsAndComments() : false;
            // Fitboard posts are never disabled. For other items, a disallowing owner hides the
            // rating row and the bottom layout and shows an overlay naming the owner.
            if (!allow && !(feedEntity instanceof IFitboardPostFeedItem)) {
                root.findViewById(R.id.photo_comment_rate_box_layout).setVisibility(View.INVISIBLE);
                root.findViewById(R.id.photo_comment_rate_text).setVisibility(View.INVISIBLE);
                root.findViewById(R.id.rating_separator_line).setVisibility(View.INVISIBLE);
                root.findViewById(R.id.bottom_layout).setVisibility(View.INVISIBLE);

                TextView disabledOverlay = ((TextView) root.findViewById(R.id.disabled_overlay));
                disabledOverlay.setVisibility(View.VISIBLE);
                disabledOverlay.setText(String.format(getString(R.string.disallowed_comments), pageOwner.getUserName()));
            } else {
                // When comments are allowed, the rating row keeps whatever visibility
                // displayFeedData gave it. Only the bottom layout and the overlay are switched
                // here.
                root.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                root.findViewById(R.id.disabled_overlay).setVisibility(View.INVISIBLE);
            }
        }
    }
}
