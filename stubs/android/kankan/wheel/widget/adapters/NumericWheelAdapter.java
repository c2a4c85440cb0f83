// Stand-in for the android-wheel picker library (kankan.wheel.widget), which isn't served. A wheel of the whole
// numbers from minValue to maxValue, each shown through an optional String.format pattern (e.g. "%d ft.").
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    /** The number shown at the index. */
    public int getValueAtIndex(int index) {
        return minValue + index;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = getValueAtIndex(index);
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
