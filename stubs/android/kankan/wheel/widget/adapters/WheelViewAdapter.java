// Stand-in for the android-wheel picker library (kankan.wheel.widget), which isn't served. The adapter a WheelView
// shows: how many items there are and the view of each.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
