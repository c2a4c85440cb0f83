// Stand-in for the android-wheel picker library (kankan.wheel.widget), which isn't served. A wheel of the given
// items, each shown as its text.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
