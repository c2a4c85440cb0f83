// Stand-in for the android-wheel picker library (kankan.wheel.widget), which isn't served. Only the members the
// app calls: told each time a wheel's current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
