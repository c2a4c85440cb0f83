/*
 * Builds the full view of a friends feed item, either a single member profile or a strip of
 * several friends. The constructor fixes the metric flag from the active user's unit of measure
 * and takes the context as the rollup listener when it implements that interface. It also creates
 * one image loader that every cell shares. A rollup shows three cells at once; the rest are built
 * in an AsyncTask the first time the scroller reports an overscroll with maxLeft false, and are
 * then appended to the gallery field.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.FriendsFeedCardRollupCell;
import com.ralberex.mobile.data.entity.feeds.FriendsFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.utils.image.ImageRetriever;

import java.util.ArrayList;
import java.util.List;

public class FriendsFeedCardPermalinkPopulator extends BaseFeedCardPermalinkPopulator {
    private RollupFeedCardListener rollupListener;
    private boolean isMetric;
    private ImageRetriever imageRetriever;

    /**
     * Set by populateRollupCard and read later by the task's onPostExecute, which appends cells to
     * it.
     */
    LinearLayout gallery;

    public FriendsFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, IFeedItem feedEntity, Context context) {
        super(baseView, feedEntity, context);
        if (context instanceof RollupFeedCardListener) {
            rollupListener = (RollupFeedCardListener) context;
        }
        // isMetric stays false when there is no active user or no unit set.
        if(BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getUnitOfMeasure() != null) {
            if(BBcomApplication.getActiveUser().getUnitOfMeasure().equals(UnitOfMeasure.METRIC)) {
                isMetric = true;
            }
        }

        imageRetriever = new ImageRetriever(context.getApplicationContext());
    }

    @Override
    public void completeFeedDisplay() {
        if(feedEntity != null && contentView != null) {
            if(feedEntity instanceof FriendsFeedEntity) {
                FriendsFeedEntity feedItem = (FriendsFeedEntity)feedEntity;
                // A friend user takes precedence, and the event list is used only when there is no
                // single friend; with neither, nothing is inflated.
                if(feedItem.getFriendUser() != null) {
                    populateSingleUserCard(feedItem);
                } else if(feedItem.getEvents() != null) {
                    populateRollupCard(feedItem);
                }
            }
        }
    }

    private void populateRollupCard(final FriendsFeedEntity castEntity) {
        View inflated = View.inflate(context, R.layout.include_friends_rollup_feed_card, contentView);

        gallery = (LinearLayout)inflated.findViewById(R.id.friends_gallery);

        // One listener is shared by all cells and reads the user id from the clicked view's Long
        // tag. Any exception, such as a null rollupListener or a tag that is not a Long, is
        // swallowed, so the click does nothing.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    rollupListener.viewProfile((Long) v.getTag());
                } catch(Exception e) {
                    //ignore
                }
            }
        };

        // add the first 3 user photos
        for(int i = 0; (i < castEntity.getEvents().size() && i < 3); i++ ) {
            // The first three events get cells right away; each event is cast to
            // FriendsFeedEntity, so events must be of that type.
            FriendsFeedEntity friendEntity = (FriendsFeedEntity)castEntity.getEvents().get(i);
            FriendsFeedCardRollupCell cell = new FriendsFeedCardRollupCell(context, clickListener);
            cell.setImageRetriever(imageRetriever);
            cell.setUser(friendEntity.getFriendUser());
            gallery.addView(cell);
        }

        // create the overscroller that will load more user photos
        HorizontalOverScrollView photoScroller = (HorizontalOverScrollView)inflated.findViewById(R.id.photo_scroller);
        // Without a scroller in the layout, only the first three friends are shown.
        if(photoScroller != null) {
            photoScroller.setOverScrollerListener(new HorizontalOverScrollView.OverScrollListener() {
                // This flag belongs to this listener, so the remaining cells are built at most
                // once however often the overscroll fires.
                private boolean restLoaded;

                @Override
                public void onOverScrollLeft(boolean maxLeft) {
                    //load the rest of the views
                    if(!maxLeft && !restLoaded) {
                        // The flag is set before the task starts, so a second overscroll while the
                        // task runs does not start another.
                        restLoaded = true;
                        new AsyncTask<Void, Void, List<FriendsFeedCardRollupCell>>() {
                            @Override
                            protected List<FriendsFeedCardRollupCell> doInBackground(Void... voids) {
                                List<FriendsFeedCardRollupCell> newCells = new ArrayList<FriendsFeedCardRollupCell>();
                                // Starts at index 3, after the cells already added; with three or
                                // fewer events the list is empty.
                                for(int i = 3; (i < castEntity.getEvents().size()); i++ ) {
                                    FriendsFeedEntity friendEntity = (FriendsFeedEntity)castEntity.getEvents().get(i);
                                    FriendsFeedCardRollupCell cell = new FriendsFeedCardRollupCell(context, clickListener);
                                    cell.setImageRetriever(imageRetriever);
                                    cell.setUser(friendEntity.getFriendUser());
                                    cell.setOnClickListener(clickListener);
                                    newCells.add(cell);
                                }
                                return newCells;
                            }

                            @Override
                            protected void onPostExecute(List<FriendsFeedCardRollupCell> result) {
                                // onPostExecute runs on the UI thread, where the new cells are
                                // added to the gallery after the first three.
                                for(FriendsFeedCardRollupCell cell : result) {
                                    gallery.addView(cell);
                                }
                            }
                        }.execute();
                    }
                }
            });
        }
    }

    private void populateSingleUserCard(FriendsFeedEntity castEntity) {
        // Inflates the member info layout into the content container and passes its views to
        // FriendsFeedCardHelper.setDataToUI, along with the metric flag and the shared image
        // loader.
        View inflated = View.inflate(context, R.layout.include_member_info_layout, contentView);

        final ImageView iv_user_image = (ImageView) inflated.findViewById(R.id.member_image_view);
        BBcomTextView memberName = (BBcomTextView) inflated.findViewById(R.id.member_name);
        BBcomTextView memberNickname = (BBcomTextView) inflated.findViewById(R.id.member_nickname);

        BBcomTextView setHt = (BBcomTextView) inflated.findViewById(R.id.set_ht);
        BBcomTextView setWt = (BBcomTextView) inflated.findViewById(R.id.set_wt);
        BBcomTextView setBf = (BBcomTextView) inflated.findViewById(R.id.set_bf);
        BBcomTextView setAge = (BBcomTextView) inflated.findViewById(R.id.set_age);
        BBcomTextView setGander = (BBcomTextView) inflated.findViewById(R.id.set_gender);
        BBcomTextView setLocation = (BBcomTextView) inflated.findViewById(R.id.set_location);

        FriendsFeedCardHelper.setDataToUI(castEntity.getFriendUser(), isMetric, inflated.getContext(), iv_user_image, memberName, memberNickname, setHt, setWt, setBf, setAge, setGander, setLocation, imageRetriever);

    }
}
