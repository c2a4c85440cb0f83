// Stand-in for the android-wheel picker library (kankan.wheel.widget), which isn't served. Only the members the
// app calls: told when the user starts and stops moving a wheel.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
