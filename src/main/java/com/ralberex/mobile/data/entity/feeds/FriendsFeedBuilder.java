/*
 * Turns friend feed entities into card views. build lets the base builder fill the common card
 * fields, then picks one of two bodies. A single-friend card is filled from the friend's profile:
 * an HTML string is assembled in the shared memberText buffer and rendered with Html.fromHtml. A
 * rollup card puts one cell per nested event in a horizontal gallery, shows the first three, and
 * reveals one more on each overscroll that is not to the left. Cell clicks pass a user id to the
 * context when it implements RollupFeedCardListener, and units follow the active user's
 * preference, read once at construction.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.FriendsFeedCardRollupCell;
import com.ralberex.mobile.controls.feeds.HorizontalOverScrollView;
import com.ralberex.mobile.controls.feeds.RollupFeedCardListener;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MetricConverter;

import java.util.Locale;

public class FriendsFeedBuilder extends BaseFeedBuilder<FriendsFeedEntity> {

	/**
	 * Set only when the context given to the constructor is a RollupFeedCardListener; otherwise it
	 * stays null.
	 */
	private RollupFeedCardListener rollupListener;

	/**
	 * Reused by every single-friend card this builder makes, so each card must clear it before
	 * appending.
	 */
	private StringBuilder memberText;
	private boolean isMetric;

	public FriendsFeedBuilder(Context context, ImageRetriever imgr) {
		super(context, imgr);

		if (context instanceof RollupFeedCardListener) {
			rollupListener = (RollupFeedCardListener) context;
		}
		memberText = new StringBuilder();
		// Metric only when an active user exists and has METRIC set; a null user or null unit
		// falls back to imperial. It is read once, so a later unit change needs a new builder.
		isMetric = BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getUnitOfMeasure() != null
				&& BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC);
	}

	@Override
	public FeedVO build(FriendsFeedEntity feedItem, int position) {
		FeedVO vo = super.build(feedItem, position);
		// A friend user takes priority over events; when neither is present, the view object keeps
		// whatever content the base build gave it.
		if (feedItem.getFriendUser() != null) {
			vo.setContentView(createSingleFriendCard(feedItem));
		} else if (feedItem.getEvents() != null) { //Events not null means this is a rollup card.
			vo.setContentView(populateRollupCard(feedItem));
		}
		return vo;
	}

	private View createSingleFriendCard(FriendsFeedEntity feedItem) {
		View view = View.inflate(context, R.layout.include_friend_feed_card, null);
		User friendUser = feedItem.getFriendUser();

		ImageView memberImageView = (ImageView) view.findViewById(R.id.member_image_view);
		if (memberImageView != null) {
			memberImageView.setImageResource(R.drawable.avatar_unisex_default);

			if (friendUser.getProfilePictureUrl() != null)
				imageRetriever.setImageToImageViewWithURLPicasso(friendUser.getProfilePictureUrl(), memberImageView, true, false, false);
		}

		// Drops text left from the previous card built by this instance.
		if (memberText.length() > 0){
			memberText.setLength(0);
			memberText.trimToSize();
		}
		memberText.append("<big><strong><font color=\"#4D4F53\">").append(htmlText(friendUser.getRealName())).append("</font></strong></big><br/>");
		memberText.append("<big><strong><font color=\"#00A1DE\">").append(htmlText(friendUser.getUserName())).append("</font></strong></big><br/>");

		memberText.append("<font color=\"#979797\">").append(context.getString(R.string.ht)).append("</font><font color=\"#737373\">");
		if (friendUser.getHeight() == null) {
			memberText.append(context.getString(R.string.n_a));
		} else if (isMetric) {
			// Height is stored in inches, so multiplying by 2.54 gives centimetres: 70 becomes
			// 177.8 before the metric pattern formats it.
			memberText.append(String.format(context.getString(R.string.metric_height_pattern), friendUser.getHeight() * 2.54));
		} else {
			memberText.append(MeasurementBuilder.getHeightStringFromImperialInches(friendUser.getHeight(), isMetric));
		}
		memberText.append("</font>").append(" | ");

		memberText.append("<font color=\"#979797\">").append(context.getString(R.string.wt)).append("</font><font color=\"#737373\">");
		if (friendUser.getImperialWeight() == null) {
			memberText.append(context.getString(R.string.n_a));
		} else if (isMetric) {
			memberText.append(String.format(context.getString(R.string.metric_weight_pattern), MetricConverter.imperialToMetric_Weight(friendUser.getImperialWeight())));
		} else {
			memberText.append(String.format(context.getString(R.string.imperial_weight_pattern), friendUser.getImperialWeight()));
		}
		memberText.append("</font>").append("  |  ");

		memberText.append("<font color=\"#979797\">").append(context.getString(R.string.bf)).append("</font><font color=\"#737373\">");
		if (friendUser.getBodyFat() == null) {
			memberText.append(context.getString(R.string.n_a));
		} else {
			memberText.append(String.format(context.getString(R.string.bf_pattern), friendUser.getBodyFat()));
		}
		memberText.append("</font><br/>");

		memberText.append("<font color=\"#979797\">").append(context.getString(R.string.ff_gender)).append("</font><font color=\"#737373\">");
		if (friendUser.getGender() == null) {
			memberText.append(context.getString(R.string.n_a));
		} else {
			memberText.append(htmlText(friendUser.getGender().toUpperCase(Locale.getDefault())));
		}
		memberText.append("</font><br/>");

		memberText.append("<font color=\"#979797\">").append(context.getString(R.string.ff_age)).append("</font><font color=\"#737373\">");
		// Age is shown only when a birthday exists and showAge is explicitly true; a null flag
		// hides it like false does.
		if (friendUser.getBirthday() == null || friendUser.getShowAge() == null || !friendUser.getShowAge()) {
			memberText.append(context.getString(R.string.n_a));
		} else {
			memberText.append(DateFormatter.calculateAge(friendUser.getBirthday()));
		}

		memberText.append("</font><br/>");

		memberText.append("<font color=\"#979797\">").append(context.getString(R.string.location)).append("</font><font color=\"#737373\">");
		// A null or zero privacy value hides the whole location.
		if (friendUser.getLocationprivacy() == null || friendUser.getLocationprivacy() == 0) {
			memberText.append(context.getString(R.string.n_a));
		} else {
			// Buffer length before any location part, used to add commas only between parts that
			// exist and to detect that none did. For example, a null city with state and country
			// set gives "state, country", and all three null gives the n/a text.
			int length = memberText.length();
			if (friendUser.getCity() != null) {
				memberText.append(htmlText(friendUser.getCity()));
			}
			if (friendUser.getState() != null) {
				if (memberText.length() > length) {
					memberText.append(", ");
				}
				memberText.append(htmlText(friendUser.getState()));
			}
			if (friendUser.getCountry() != null) {
				if (memberText.length() > length) {
					memberText.append(", ");
				}
				memberText.append(htmlText(friendUser.getCountry()));
			}

			if (memberText.length() == length) {
				memberText.append(context.getString(R.string.n_a));
			}
		}
		memberText.append("</font>");

		BBcomTextView memberView = (BBcomTextView) view.findViewById(R.id.member_name);
		// Every user-supplied value went through htmlText, so markup inside names or places is
		// displayed as text rather than parsed by Html.fromHtml.
		memberView.setText(Html.fromHtml(memberText.toString()));

		return view;
	}

	/**
	 * HTML-escapes a user value and passes null through unchanged.
	 */
	private static String htmlText(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private View populateRollupCard(final FriendsFeedEntity castEntity) {

		View view = View.inflate(context, R.layout.include_friends_rollup_feed_card, null);

		LinearLayout gallery = (LinearLayout) view.findViewById(R.id.friends_gallery);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Casts the clicked cell's tag to the friend's Long user id and passes it to
					// the listener.
					rollupListener.viewProfile((Long) v.getTag());
				} catch (Exception e) {
					//  Prevent crash if the tag does not contain a valid user id
				}
			}
		};

		// One cell per nested event, in list order. Cells at index 3 and above are added hidden,
		// so the gallery first shows at most three.
		for (int i = 0; i < castEntity.getEvents().size(); i++) {
			FriendsFeedEntity entity = castEntity.getEvents().get(i);

			FriendsFeedCardRollupCell cell = new FriendsFeedCardRollupCell(context, onClickListener);
			cell.setImageRetriever(imageRetriever);
			cell.setUser(entity.getFriendUser());
			if (i > 2) {// Only the first three pictures are shown at first.
				cell.setVisibility(View.GONE);
			}
			gallery.addView(cell);
		}

		HorizontalOverScrollView photoScroller = (HorizontalOverScrollView) view.findViewById(R.id.photo_scroller);
		if (photoScroller != null) {
			// Starts revealing at index 3, the first hidden cell, matching the i > 2 cutoff above.
			photoScroller.setOverScrollerListener(new FriendsScroller(gallery, 3));
		}

		return view;
	}

	/**
	 * Holds the index of the next hidden gallery child. Each overscroll event that is not to the
	 * left makes that child visible and advances, stopping once the index reaches the child count.
	 * With five cells it reveals index 3, then 4, then does nothing.
	 */
	private class FriendsScroller implements HorizontalOverScrollView.OverScrollListener {

		private LinearLayout gallery;
		private int index;

		public FriendsScroller(LinearLayout gallery, int index) {
			this.gallery = gallery;
			this.index = index;
		}

		@Override
		public void onOverScrollLeft(boolean overScrolledLeft) {
			// If there are more hidden child views, show the next one, and increment the current child index
			if (!overScrolledLeft && index < gallery.getChildCount()) {
				gallery.getChildAt(index).setVisibility(View.VISIBLE);
				index++;
			}
		}
	}

}
