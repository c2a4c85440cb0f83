/*
 * Fills a member profile layout from a User, with each field falling back to a not-available
 * string when its value is missing or hidden. Height and weight are shown in metric or imperial
 * units depending on the caller's flag, and location is built from whichever of city, state and
 * country are present.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MetricConverter;

import java.util.Locale;

public class FriendsFeedCardHelper {

    /**
     * HTML template with two %s slots, a label then a value, each bold with its own font colour.
     */
    private static String LABLE_VALUE_STRING = "<strong>" +
            "<font color=\"#9A9B9C\" size=\"14px\">%s</font>" +
            "</strong>" +
            " <strong>" +
            "<font color=\"#737373\" size=\"14px\">%s</font>" +
            "</strong>";

    public static void setDataToUI(User user, boolean isMetric, Context context, ImageView iv_user_image, BBcomTextView memberName,
                                   BBcomTextView memberNickname, TextView setHt, BBcomTextView setWt, BBcomTextView setBf,
                                   BBcomTextView setAge, BBcomTextView setGander, BBcomTextView setLocation, ImageRetriever imageRetriever) {

        // The default avatar is set first, so a null URL or a load still in progress shows the
        // placeholder; the image view itself is optional.
        if(iv_user_image != null) {
            iv_user_image.setImageResource(R.drawable.avatar_unisex_default);
            if (user.getProfilePictureUrl() != null)
                imageRetriever.setImageToImageViewWithURLPicasso(user.getProfilePictureUrl(), iv_user_image, true, false, false);
        }

        memberName.setText(user.getRealName());
        memberNickname.setText(user.getUserName());

        if (user.getHeight() != null) {
            if (isMetric) {
                // Height is held in inches, and multiplying by 2.54 gives centimetres; for
                // example, 70 becomes 177.8, which is then formatted by the metric pattern.
                Double metricHeight = user.getHeight().doubleValue() * 2.54;
                setHt.setText(String.format(context.getString(R.string.metric_height_pattern), metricHeight));
            } else {
                setHt.setText(MeasurementBuilder.getHeightStringFromImperialInches(user.getHeight(), isMetric));
            }
        } else {
            setHt.setText(context.getString(R.string.n_a));
        }
        if (user.getImperialWeight() != null) {
            if (isMetric) {
                Double metricWeight = MetricConverter.imperialToMetric_Weight(user.getImperialWeight().doubleValue());
                setWt.setText(String.format(context.getString(R.string.metric_weight_pattern), metricWeight));
            } else {
                setWt.setText(String.format(context.getString(R.string.imperial_weight_pattern), user.getImperialWeight()));
            }
        } else {
            setWt.setText(context.getResources().getString(R.string.n_a));
        }
        if (user.getBodyFat() != null) {
            setBf.setText(String.format(context.getString(R.string.bf_pattern), user.getBodyFat()));
        } else {
            setBf.setText(context.getString(R.string.n_a));
        }
        if (user.getBirthday() != null) {
            // Age is hidden only when showAge is explicitly false; a null showAge is treated like
            // true.
            if (user.getShowAge() != null && user.getShowAge()) {
                setAge.setText(DateFormatter.calculateAge(user.getBirthday()));
            } else if (user.getShowAge() != null && !user.getShowAge()) {
                setAge.setText(context.getString(R.string.n_a));
            } else {
                setAge.setText(DateFormatter.calculateAge(user.getBirthday()));
            }
        } else {
            setAge.setText(context.getString(R.string.n_a));
        }
        if (user.getGender() != null) {
            // Upper-casing uses the device's default locale.
            setGander.setText(user.getGender().toUpperCase(Locale.getDefault()));
        } else {
            setGander.setText(context.getString(R.string.n_a));
        }
        // A privacy value of 0 hides the location; null or any other value shows it.
        if (user.getLocationprivacy() != null && user.getLocationprivacy() == 0) {
            setLocation.setText(context.getString(R.string.n_a));

        } else {
            // The view's existing text is kept and appended to, so initialLength marks where this
            // call's output begins, and a separator is added only after something was appended.
            // Example: null city, state Ohio, country US gives Ohio, US. If nothing is appended,
            // the not-available string is added.
            int initialLength = setLocation.length();
            if (user.getCity() != null) {
                setLocation.append(user.getCity());
            }
            if (user.getState() != null) {
                if (setLocation.length() > initialLength) {
                    setLocation.append(", ");
                }
                setLocation.append(user.getState());
            }
            if (user.getCountry() != null) {
                if (setLocation.length() > initialLength) {
                    setLocation.append(", ");
                }
                setLocation.append(user.getCountry());
            }
            if (setLocation.length() == initialLength) {
                setLocation.append(context.getString(R.string.n_a));
            }
        }
    }
}
