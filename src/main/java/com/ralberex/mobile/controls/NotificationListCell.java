/*
 * Renders one notification row. initView inflates the cell layout and wires the avatar tap.
 * setAlert stores an Alert and calls updateView, which fills every part of the row from it.
 * updateView shows a default avatar and then loads the actor's picture through the ImageRetriever.
 * It also picks a background by status, builds the message by alert type (and, for likes and
 * mentions, by entity type) with the actor's name tinted, and writes a relative or absolute time.
 * setImageRetriever has to run before setAlert whenever the alert carries a picture URL, because
 * updateView calls that retriever directly.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralberex.api.type.AlertType;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.notifications.Alert;
import com.ralberex.mobile.data.entity.notifications.AlertStatus;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NotificationListCell extends RelativeLayout {

    private BBcomTextView messageTextView;
    private BBcomTextView timeTextView;

    /**
     * Stays null until setImageRetriever is called; updateView uses it only when the alert has a
     * profile picture URL.
     */
    private ImageRetriever imageRetriever;

    private View rootView;
    private ImageView memberImageView;
    private View divider;

    private BlockingWaitHost blockingWaitHost;
    /**
     * The alert currently shown; null from construction until setAlert, and replaced on each later
     * setAlert call.
     */
    private Alert alert;
    /**
     * Null when the cell is built through the one-argument constructor, which makes avatar taps do
     * nothing.
     */
    private NotificationCellListener notificationCellListener;

    public NotificationListCell(Context context, BlockingWaitHost blockingWaitHost, NotificationCellListener listener) {
        super(context);
        this.blockingWaitHost = blockingWaitHost;
        this.notificationCellListener = listener;
        initView();
    }

    /**
     * Leaves both the listener and the wait host null, so the avatar click handler never forwards
     * anything.
     */
    public NotificationListCell(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflates into this view itself; an id missing from that layout makes findViewById return
        // null, and the setOnClickListener call below then throws.
        inflate(getContext(), R.layout.list_cell_notification, this);

        rootView = findViewById(R.id.notification_cell_root);
        memberImageView = (ImageView) findViewById(R.id.member_image_view);
        memberImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards only when a listener was supplied and the alert names an actor; the
                // listener receives the whole alert, not just the actor id.
                if (notificationCellListener != null && alert.getActorId() != null) {
                    notificationCellListener.navToProfile(alert);
                }
            }
        });

        messageTextView = (BBcomTextView) findViewById(R.id.message);
        timeTextView = (BBcomTextView) findViewById(R.id.time);
        divider = findViewById(R.id.divider_bar);

        if (alert != null) {
            updateView();
        }
    }

    /**
     * Needs a non-null alert; it rewrites avatar, background, message and time on every call, so a
     * cell bound to a new alert keeps nothing from the previous one.
     */
    private void updateView() {
        if (memberImageView != null) {
            // Resetting to the default avatar first means an alert without a picture URL never
            // shows the image of an alert bound earlier.
            memberImageView.setImageResource(R.drawable.avatar_unisex_default);
            if (alert.getActorProfilePicUrl() != null)
                imageRetriever.setImageToImageViewWithURLPicasso(alert.getActorProfilePicUrl(), memberImageView, true, false, false);
        }

        // Alerts with status NEW get the medium dark grey background; every other status gets the
        // dark grey one.
        if(alert.getStatus().equals(AlertStatus.NEW)) {
            rootView.setBackgroundColor(getResources().getColor(R.color.bbcom_medium_dark_grey));
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.bbcom_dark_grey));
        }

        // If no branch below matches, msg stays empty and the message view is cleared.
        String msg = "";
        // The first match on alert type wins, and each branch formats its own string resource with
        // the actor user name as the single argument; LIKE and AT_MENTION branch again on entity
        // type below.
        if (alert.getAlertType().equals(AlertType.FOLLOWING))
            msg = String.format(getContext().getString(R.string.notification_following), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.FRIEND_ACCEPTED))
            msg = String.format(getContext().getString(R.string.notification_friend_accepted), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.COMMENT_FIT_STATUS))
            msg = String.format(getContext().getString(R.string.notification_comment_fit_status), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.COMMENT_MOTIVATION_LEVEL))
            msg = String.format(getContext().getString(R.string.notification_comment_motivation_level), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.COMMENT_WEIGHT))
            msg = String.format(getContext().getString(R.string.notification_comment_weight), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.COMMENT_BODY_FAT))
            msg = String.format(getContext().getString(R.string.notification_comment_body_fat), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.COMMENT_PROGRAM_APPLIED))
            msg = String.format(getContext().getString(R.string.notification_comment_program_applied), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.COMMENT_WORKOUT_TRACKED))
            msg = String.format(getContext().getString(R.string.notification_comment_workout_tracked), alert.getActorUserName());
        else if(alert.getAlertType().equals(AlertType.PAGE_COMMENT))
            msg = String.format(getContext().getString(R.string.notification_page_comment), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.GALLERY_COMMENT))
            msg = String.format(getContext().getString(R.string.notification_comment_gallery_photo), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.COMMENT_PROGRESS_PHOTO))
            msg = String.format(getContext().getString(R.string.notification_comment_progress_photo), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.FITBOARD_COMMENT))
            msg = String.format(getContext().getString(R.string.notification_comment_fitboard_post), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.FOOD_JOURNAL_TRACK))
            msg = String.format(getContext().getString(R.string.notification_comment_food_journal_entry), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.COMMENTED_ALSO))
            msg = String.format(getContext().getString(R.string.notification_comment_post), alert.getActorUserName());
        else if (alert.getAlertType().equals(AlertType.LIKE)) {
            // Like wording depends on what was liked; a LIKE whose entity type is not in this list
            // keeps msg empty, so the message view is cleared.
            if (alert.getEntityType().equals(EntityType.FIT_STATUS_ENTRY))
                msg = String.format(getContext().getString(R.string.notification_like_fit_status_entry), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.MOTIVATION_LEVEL_ENTRY))
                msg = String.format(getContext().getString(R.string.notification_like_motivation_level_entry), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.WEIGHT_ENTRY))
                msg = String.format(getContext().getString(R.string.notification_like_weight_entry), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.BODY_FAT_ENTRY))
                msg = String.format(getContext().getString(R.string.notification_like_body_fat_entry), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.APPLIED_PROGRAM))
                msg = String.format(getContext().getString(R.string.notification_like_applied_program), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.BODYSTAT))
                msg = String.format(getContext().getString(R.string.notification_like_bodystat), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.BODY_GROUP))
                msg = String.format(getContext().getString(R.string.notification_like_bodygroup), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.COMMENT))
                msg = String.format(getContext().getString(R.string.notification_like_comment), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.GALLERY_PHOTO))
                msg = String.format(getContext().getString(R.string.notification_like_gallery_photo), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.HELPFUL))
                msg = String.format(getContext().getString(R.string.notification_like_helpful), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.PROFILE_COMMENT))
                msg = String.format(getContext().getString(R.string.notification_like_profile_comment), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.PROGRAM_BUILT))
                msg = String.format(getContext().getString(R.string.notification_like_program_built), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.PROFILE_PHOTO))
                msg = String.format(getContext().getString(R.string.notification_like_profile_photo), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.FITBOARD_POST))
                msg = String.format(getContext().getString(R.string.notification_like_fitboard_post), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.PROGRESS_PHOTO))
                msg = String.format(getContext().getString(R.string.notification_like_progress_photo), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.RATING))
                msg = String.format(getContext().getString(R.string.notification_like_fitboard_rating), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.REVIEW))
                msg = String.format(getContext().getString(R.string.notification_like_review), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.FOOD_JOURNAL))
                msg = String.format(getContext().getString(R.string.notification_like_food_journal), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.SUPPLEMENT_REVIEW))
                msg = String.format(getContext().getString(R.string.notification_like_supplement_review), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.WORKOUT_TEMPLATE))
                msg = String.format(getContext().getString(R.string.notification_like_workout_template), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.WORKOUT))
                msg = String.format(getContext().getString(R.string.notification_like_workout), alert.getActorUserName());
            else if (alert.getEntityType().equals(EntityType.PAGE_COMMENT))
                msg = String.format(getContext().getString(R.string.notification_like_post), alert.getActorUserName());
        }else if(alert.getAlertType().equals(AlertType.AT_MENTION)){
            // Mentions have only two wordings: COMMENT entities get the comment text, and every
            // other entity type falls back to the post text.
            if(alert.getEntityType().equals(EntityType.COMMENT)){
                msg = String.format(getContext().getString(R.string.notification_mention_comment), alert.getActorUserName());
            } else {
                msg = String.format(getContext().getString(R.string.notification_mention_post), alert.getActorUserName());
            }
        }

        // The tint runs from index 0 for the length of the actor user name, so it covers the name
        // when the chosen string resource puts the name first; for a 5-character name, characters
        // 0 to 4 turn blue.
        if (!msg.equals(""))
            try {
                Spannable message = Spannable.Factory.getInstance().newSpannable(msg);
                message.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bbcom_bright_blue4)), 0, alert.getActorUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageTextView.setText(message);
            } catch (NullPointerException npe) {
                messageTextView.setText(msg);
            }
        else
            messageTextView.setText(msg);

        // Used as epoch milliseconds, the same unit as System.currentTimeMillis on the next line.
        long created = DateFormatter.cleanApiDates(alert.getDateCreated());
        long now = System.currentTimeMillis();
        // Integer division truncates to whole hours: an alert 23 h 59 min old gives 23 and takes
        // the relative branch, while one exactly 24 h old gives 24 and shows a date. A creation
        // time in the future gives a negative value and also takes the relative branch.
        long timeSinceCreated = (now - created) / 1000 / 60 / 60;
        // DateUtils is given HOUR_IN_MILLIS as its minimum resolution, so an alert only minutes
        // old is still reported in hours, as 0 hours ago.
        if (timeSinceCreated >= 24) {
            // Locale.US keeps English month abbreviations whatever the device locale; format
            // receives the long boxed as a Long, which SimpleDateFormat treats as milliseconds
            // since the epoch.
            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            timeTextView.setText(format.format(created));
        } else {
            // Use built in relative time string formatting for anything less than 24 hours ago
            timeTextView.setText(DateUtils.getRelativeTimeSpanString(
                    created,
                    now,
                    DateUtils.HOUR_IN_MILLIS));
        }
    }

    /**
     * Must be called before setAlert for any alert with a profile picture URL; setting it later
     * does not reload the image for an alert already shown.
     */
    public void setImageRetriever(ImageRetriever imageRetriever) {
        this.imageRetriever = imageRetriever;
    }

    /**
     * Binds the alert and redraws at once; calling it again with another alert fully repaints the
     * same cell.
     */
    public void setAlert(Alert alert) {
        this.alert = alert;
        updateView();
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden divider also gives up its layout space.
     */
    public void showHideDevider(boolean visible) {
        if (visible) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Callback for avatar taps; it is invoked only for alerts with a non-null actor id.
     */
    public interface NotificationCellListener {
        void navToProfile(Alert alert);
    }
}
