// Stand-in for the wheel picker library kankan.wheel (not served by a registry): a wheel's
// listener for a change of its current item.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
  /** The current item of the wheel went from oldValue to newValue. */
  void onChanged(WheelView wheel, int oldValue, int newValue);
}
