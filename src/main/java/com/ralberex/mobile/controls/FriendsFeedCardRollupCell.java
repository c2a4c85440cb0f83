/*
 * A card cell that shows a user's avatar and, in one text view, an HTML-styled summary of real
 * name, user name, height, weight, body fat, age, gender and location. Metric or imperial units
 * are chosen once, while the view is built, from the hosting activity. setUser rebuilds the whole
 * display. It uses imageRetriever whenever the user has a picture URL, so setImageRetriever comes
 * first. The avatar and the text view share the given click listener, and each is tagged with the
 * user id so the listener can tell which user was tapped.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MeasurementUtils;
import com.ralberex.utils.measurement.MetricConverter;

import java.util.Locale;

public class FriendsFeedCardRollupCell extends RelativeLayout {

	private ImageView memberImageView;
	private BBcomTextView memberNameTextView;
	
	private User user;
	private ImageRetriever imageRetriever;

	/**
	 * Stays false, meaning imperial units, unless the context is a UniversalNavActivity.
	 */
	private boolean isMetric = false;
	
	/**
	 * Two-slot template: a label, a space, then a value, each wrapped in bold font tags.
	 */
	private static String LABLE_VALUE_STRING = "<strong><font color=\"#9A9B9C\" size=\"14px\">%s</font></strong> <strong><font color=\"#737373\" size=\"14px\">%s</font></strong>";
	


	public FriendsFeedCardRollupCell(Context context) {
		super(context);
		initView(null);
	}

	public FriendsFeedCardRollupCell(Context context, OnClickListener cardCellClickListener) {
		super(context);
		initView(cardCellClickListener);
	}

	private void initView(OnClickListener cardCellClickListener) {
		
		
		Context context = getContext();
		if(context != null && context instanceof UniversalNavActivity)
			isMetric = MeasurementUtils.isMetric((UniversalNavActivity)context);		
		View.inflate(getContext(), R.layout.friends_feed_card_rollup_cell2, this);
		
		memberImageView = (ImageView)findViewById(R.id.member_image_view);
		memberImageView.setOnClickListener(cardCellClickListener);
		
		memberNameTextView = (BBcomTextView)findViewById(R.id.member_name);
		memberNameTextView.setOnClickListener(cardCellClickListener);
		
		if(user !=null)
			updateView();

	}	

	/**
	 * Reads every field from user, so user must be non-null. The avatar and text are rebuilt from
	 * scratch on every call.
	 */
	private void updateView() {
		Context context = getContext();

		if(memberImageView !=null){
			// The default avatar goes in first, so a missing URL or a slow load still shows a
			// placeholder instead of an earlier image.
			memberImageView.setImageResource(R.drawable.avatar_unisex_default);
			if(user.getProfilePictureUrl()!=null)
				imageRetriever.setImageToImageViewWithURLPicasso(user.getProfilePictureUrl(), memberImageView, true, false, false);
			memberImageView.setTag(user.getUserId());	
		}

		
		
		StringBuilder stringBuilder = new StringBuilder();
				
		stringBuilder.append(String.format("<big><strong><font color=\"#4D4F53\" >%s</font></strong></big><br/>",user.getRealName()));
		stringBuilder.append(String.format("<big><strong><font color=\"#00A1DE\" >%s</font></strong></big><br/>",user.getUserName()));
		stringBuilder.append("<small>");

		if (user.getHeight()!=null) {
			// Height is treated as inches. In metric mode it is multiplied by 2.54 and formatted
			// with the metric pattern, e.g. 70 gives 177.8.
			if (isMetric)
				stringBuilder.append(String.format(LABLE_VALUE_STRING,  context.getString(R.string.ht),
						String.format(context.getString(R.string.metric_height_pattern),(user.getHeight() * 2.54))));
			else
				stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.ht), MeasurementBuilder.getHeightStringFromImperialInches(user.getHeight(), isMetric)));
		}
		else
			stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.ht), context.getString(R.string.n_a)));
		stringBuilder.append(" | ");
		if (user.getImperialWeight()!=null) {
			if (isMetric)
				stringBuilder.append(String.format(LABLE_VALUE_STRING,  context.getString(R.string.wt), String.format(context.getString(R.string.metric_weight_pattern), MetricConverter.imperialToMetric_Weight(user.getImperialWeight()))));
			else
				stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.wt), String.format(context.getString(R.string.imperial_weight_pattern),user.getImperialWeight())));
		} 
		else 
			stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.wt), context.getResources().getString(R.string.n_a)));
		
		stringBuilder.append("<br/>");

		if (user.getBodyFat() != null) {
			stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.bf), String.format(context.getString(R.string.bf_pattern), user.getBodyFat())));
		}
		else
			stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.bf), context.getString(R.string.n_a)));
		
		stringBuilder.append(" | ");
		if(user.getBirthday()!=null){
			// The age is shown when showAge is true or null; only an explicit false replaces it
			// with N/A.
			if(user.getShowAge()!=null && user.getShowAge()){
				stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.ff_age),DateFormatter.calculateAge(user.getBirthday())));
			} 
			else if(user.getShowAge()!=null && user.getShowAge() == false) 
				stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.ff_age), context.getString(R.string.n_a)));
			else
				stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.ff_age),DateFormatter.calculateAge(user.getBirthday())));

		} 
		else
			stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.ff_age), context.getString(R.string.n_a)));
		stringBuilder.append("<br/>");
		if (user.getGender()!=null)
			stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.ff_gender), user.getGender().toUpperCase(Locale.getDefault())));
		else
			stringBuilder.append(String.format(LABLE_VALUE_STRING, context.getString(R.string.ff_gender), context.getString(R.string.n_a)));
		stringBuilder.append("<br/>");

		// A privacy value of 0 hides the location. Otherwise city, state and country are joined
		// with ", ", skipping nulls. Comparing against the builder length taken before this block
		// tells whether a separator is needed, e.g. no city, state "X" and country "Y" give "X,
		// Y". This joined location has no label.
		if (user.getLocationprivacy()!=null&& user.getLocationprivacy()==0) {
			stringBuilder.append(String.format(LABLE_VALUE_STRING,  context.getString(R.string.location), context.getString(R.string.n_a)));
		} 
		else {
			int beginningLocationLength = stringBuilder.length();
			if (user.getCity() !=null)
				stringBuilder.append(user.getCity());
			if (user.getState()!=null) {
				if (stringBuilder.length() == beginningLocationLength)
					stringBuilder.append(user.getState());
				else
					stringBuilder.append(", ").append(user.getState());
			}
			if(user.getCountry()!=null)
				if (stringBuilder.length() == beginningLocationLength)
					stringBuilder.append(user.getCountry());
				else
					stringBuilder.append(", ").append(user.getCountry());
			// If the length is unchanged, none of the three fields was present, so a labelled N/A
			// is added instead.
			if (stringBuilder.length() == beginningLocationLength)
				stringBuilder.append(String.format(LABLE_VALUE_STRING,   context.getString(R.string.location), context.getString(R.string.n_a)));
		}
		stringBuilder.append("</small>");
		if(memberNameTextView !=null){
			// Html.fromHtml turns the built markup into styled text for the single text view.
			memberNameTextView.setText(Html.fromHtml(stringBuilder.toString()));
			memberNameTextView.setTag(user.getUserId());
		}


	}

	
	/**
	 * Replaces the user and redraws straight away, so later changes to the user's fields show only
	 * on the next call.
	 */
	public void setUser(User user) {
		this.user = user;
		updateView();
	}
	
	public void setImageRetriever(ImageRetriever imageRetriever) {
		this.imageRetriever = imageRetriever;
	}

}
