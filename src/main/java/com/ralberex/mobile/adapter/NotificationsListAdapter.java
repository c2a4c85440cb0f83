/*
 * Shows notification alerts as reusable cells on top of LoadMoreAdapter. getView checks for paging
 * and returns the placeholder for an empty list. It then reuses a recycled NotificationListCell,
 * or creates one with the wait host and cell listener, and binds the alert, image retriever,
 * position tag and divider.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.NotificationListCell;
import com.ralberex.mobile.data.entity.notifications.Alert;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class NotificationsListAdapter extends LoadMoreAdapter<Alert> {
    private final List<Alert> data;
    private final ImageRetriever imageRetriever;
    private final Context context;
    private final BlockingWaitHost blockingWaitHost;
    private final NotificationListCell.NotificationCellListener notificationCellListener;

    public NotificationsListAdapter(Context context, List<Alert> data, BlockingWaitHost blockingWaitHost, NotificationListCell.NotificationCellListener notificationCellListener) {
        this.context = context;
        this.data = data;
        this.blockingWaitHost = blockingWaitHost;
        this.notificationCellListener = notificationCellListener;
        imageRetriever = new ImageRetriever(context);
    }

    @Override
    public Alert getItem(int i) {
        return data != null ? data.get(i) : null;
    }

    @Override
    public List<Alert> getList() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        loadMoreIfNeeded(position);

        // data must be non-null here; an empty list gives the single placeholder row.
        if(data.isEmpty()) {
            return getEmptyView(viewGroup);
        }

        Alert alert = getItem(position);
        NotificationListCell cell;
        // Recycled placeholders are never reused as alert cells.
        if (convertView == null || isEmptyView(convertView)) {
            cell = new NotificationListCell(context, blockingWaitHost, notificationCellListener);
        } else {
            try {
                // A recycled view of another class fails the cast, and a new cell is built
                // instead.
                cell = (NotificationListCell) convertView;
            } catch (Exception e) {
                cell = new NotificationListCell(context, blockingWaitHost, notificationCellListener);
            }
        }
        cell.setImageRetriever(imageRetriever);
        cell.setAlert(alert);
        cell.setTag(position);
        // The divider is hidden only on the first row.
        cell.showHideDevider(position != 0);
        return cell;
    }
}
