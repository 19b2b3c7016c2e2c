// Stand-in for the wheel picker library kankan.wheel (not served by a registry): a wheel adapter
// that inflates one layout per item and puts the item's text in it.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
  protected final Context context;
  protected final int itemResource;
  private final List<DataSetObserver> observers = new ArrayList<>();

  /** itemResource: the layout of one item; its root, if a TextView, shows the item's text. */
  protected AbstractWheelTextAdapter(Context context, int itemResource) {
    this.context = context;
    this.itemResource = itemResource;
  }

  /** The text of the item at index. */
  protected abstract CharSequence getItemText(int index);

  @Override
  public View getItem(int index, View convertView, ViewGroup parent) {
    if (index < 0 || index >= getItemsCount()) {
      return null;
    }
    View view = convertView != null ? convertView
        : LayoutInflater.from(context).inflate(itemResource, parent, false);
    if (view instanceof TextView) {
      ((TextView) view).setText(getItemText(index));
    }
    return view;
  }

  @Override
  public void registerDataSetObserver(DataSetObserver observer) {
    observers.add(observer);
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {
    observers.remove(observer);
  }

  /** Tells the wheels that show this adapter that its items changed. */
  protected void notifyDataInvalidatedEvent() {
    for (DataSetObserver observer : new ArrayList<>(observers)) {
      observer.onInvalidated();
    }
  }
}
