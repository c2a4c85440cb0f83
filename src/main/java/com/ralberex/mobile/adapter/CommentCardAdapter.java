/*
 * Shows a list of Comment objects as PermalinkCommentView rows and passes each row's like,
 * profile, report and remove actions to a CommentCardAdapterListener. Removal takes two steps: the
 * listener receives a Runnable, and the comment leaves the list and the list refreshes only when
 * that Runnable runs. The list reference passed in is kept as is, so the caller's changes and the
 * removals made here act on the same list.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.feeds.PermalinkCommentView;
import com.ralberex.mobile.data.entity.feeds.Comment;

import java.util.List;

public class CommentCardAdapter extends LoadMoreAdapter<Comment> implements PermalinkCommentView.PermalinkCommentListener {

	private final List<Comment> commentList;
	private final Context context;
	private final Long feedOwnerId;
	private final CommentCardAdapterListener listener;


	// required constructor for a list of comments
	public CommentCardAdapter(Context context, CommentCardAdapterListener listener, List<Comment> commentList, Long feedOwnerId) {
		this.context = context;
		this.listener = listener;
		this.commentList = commentList;
		this.feedOwnerId = feedOwnerId;
	}

	@Override
	public List<Comment> getList() {
		return commentList;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		if (commentList.size() > position) {
			return commentList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// loadMoreIfNeeded is called before the empty check, so it runs for every requested row,
		// including the empty-state one.
		loadMoreIfNeeded(position);

		if (commentList.isEmpty()) {
			return getEmptyView(parent);
		}

		// A recycled empty-state view cannot serve as a comment row, so a new PermalinkCommentView
		// is built in that case.
		if (convertView == null || isEmptyView(convertView)) {
			convertView = new PermalinkCommentView(context, feedOwnerId);
		}

		PermalinkCommentView commentView = (PermalinkCommentView) convertView;
		commentView.setCommentData(commentList.get(position), position);
		commentView.setPermalinkCommentListener(this);

		return convertView;
	}

	@Override
	public void likePermalinkComment(Comment commentEntity, int adapterIndex, boolean iLikeIt) {
		if (listener != null){
			listener.likeComment(commentEntity, adapterIndex, iLikeIt);
		}
	}

	@Override
	public void visitUserProfile(long userId) {
		if (listener != null){
			listener.visitUserProfile(userId);
		}
	}

	@Override
	public void reportPermalinkComment(Comment commentEntity) {
		if (listener != null){
			listener.reportComment(commentEntity);
		}
	}

	@Override
	public void removePermalinkComment(Comment commentEntity, final int adapterIndexNum) {
		if (listener != null){
			listener.removeComment(commentEntity, new Runnable() {

				@Override
				public void run() {
					removeCommentFromList(adapterIndexNum);
				}
			});
		}
	}

	@Override
	public void removeOrReportPermalinkComment(Comment commentEntity, final int adapterIndexNum) {
		if (listener != null){
			listener.removeOrReportComment(commentEntity, new Runnable() {
				@Override
				public void run() {
					removeCommentFromList(adapterIndexNum);
				}
			});
		}
	}

	/**
	 * Removes by the position captured when the row action fired, so the list must not have
	 * shifted in between; for example, index 2 removes whatever comment then sits third.
	 */
	private void removeCommentFromList(int adapterIndexNum){
		commentList.remove(adapterIndexNum);
		notifyDataSetChanged();
	}

	public interface CommentCardAdapterListener {
		void likeComment(Comment commentEntity, int adapterIndex, boolean iLikeIt);
		void visitUserProfile(long userId);
		void reportComment(Comment commentEntity);
		void removeComment(Comment commentEntity, Runnable onCompleteRunnable);
		void removeOrReportComment(Comment commentEntity, Runnable onCompleteRunnable);
	}
}
