// Stand-in for the wheel picker library kankan.wheel (not served by a registry): a wheel's
// listener for the start and the end of a scroll.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
  void onScrollingStarted(WheelView wheel);

  void onScrollingFinished(WheelView wheel);
}
