// Stand-in for the wheel picker library kankan.wheel (not served by a registry): what a wheel
// asks of its adapter.
package kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
  int getItemsCount();

  View getItem(int index, View convertView, ViewGroup parent);

  void registerDataSetObserver(DataSetObserver observer);

  void unregisterDataSetObserver(DataSetObserver observer);
}
