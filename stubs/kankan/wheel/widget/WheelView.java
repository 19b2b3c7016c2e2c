// Stand-in for the wheel picker library kankan.wheel (not served by a registry): a vertical wheel
// that shows visibleItems items of its adapter around the current one, the current one in its
// middle and the others one row apart above and below it (cut off at its edges); a drag up or down
// moves the current item by the rows it covers (at least one), a tap above or below the middle by
// one, and the listeners hear of it.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
  private WheelViewAdapter viewAdapter;
  private int currentItem;
  private int currentChild;
  private int itemHeight;
  private int visibleItems = 5;
  private boolean disableRightBorder;
  private float downY;
  private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
  private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      rebuild();
    }

    @Override
    public void onInvalidated() {
      rebuild();
    }
  };

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    setClickable(true);
  }

  public WheelViewAdapter getViewAdapter() {
    return viewAdapter;
  }

  public void setViewAdapter(WheelViewAdapter adapter) {
    if (viewAdapter != null) {
      viewAdapter.unregisterDataSetObserver(observer);
    }
    viewAdapter = adapter;
    if (viewAdapter != null) {
      viewAdapter.registerDataSetObserver(observer);
    }
    rebuild();
  }

  public int getVisibleItems() {
    return visibleItems;
  }

  public void setVisibleItems(int count) {
    visibleItems = Math.max(1, count);
    rebuild();
  }

  public int getCurrentItem() {
    return currentItem;
  }

  /** Moves to index, kept inside the adapter's items, and tells the changing listeners. */
  public void setCurrentItem(int index) {
    int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    if (count == 0) {
      return;
    }
    int next = Math.max(0, Math.min(count - 1, index));
    if (next != currentItem) {
      int old = currentItem;
      currentItem = next;
      rebuild();
      for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
        listener.onChanged(this, old, next);
      }
    }
  }

  public void addChangingListener(OnWheelChangedListener listener) {
    changingListeners.add(listener);
  }

  public void removeChangingListener(OnWheelChangedListener listener) {
    changingListeners.remove(listener);
  }

  public void addScrollingListener(OnWheelScrollListener listener) {
    scrollingListeners.add(listener);
  }

  public void removeScrollingListener(OnWheelScrollListener listener) {
    scrollingListeners.remove(listener);
  }

  /** The stand-in draws no border; the flag is only kept. */
  public void setDisableRightBorder(boolean disable) {
    disableRightBorder = disable;
  }

  /** Scrolls by itemsToScroll items, with the scrolling listeners told of its start and end. */
  public void scroll(int itemsToScroll) {
    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
      listener.onScrollingStarted(this);
    }
    setCurrentItem(currentItem + itemsToScroll);
    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
      listener.onScrollingFinished(this);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downY = event.getY();
        return true;
      case MotionEvent.ACTION_UP:
        float dy = event.getY() - downY;
        int rows = Math.round(-dy / Math.max(1, itemHeight));
        int step = Math.abs(dy) > 10 ? (rows != 0 ? rows : (dy < 0 ? 1 : -1)) : (event.getY() > getHeight() / 2f ? 1 : -1);
        scroll(step);
        return true;
      default:
        return true;
    }
  }

  /** Each item at its adapter's width; the wheel as high as its visible items unless its height is given. */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = 0;
    itemHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      width = Math.max(width, child.getMeasuredWidth());
      itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
    }
    setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  /** The current item centred in the wheel, each other item as many rows above or below it as it lies from it. */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int middle = (b - t) / 2;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int left = (r - l - child.getMeasuredWidth()) / 2;
      int top = middle - child.getMeasuredHeight() / 2 + (i - currentChild) * itemHeight;
      child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }
  }

  private void rebuild() {
    removeAllViews();
    int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    if (count == 0) {
      return;
    }
    if (currentItem >= count) {
      currentItem = count - 1;
    }
    int half = visibleItems / 2;
    for (int index = currentItem - half; index <= currentItem + half; index++) {
      View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : null;
      if (item == null) {
        continue;
      }
      if (index == currentItem) {
        currentChild = getChildCount();
      }
      item.setAlpha(index == currentItem ? 1f : 0.4f);
      addView(item);
    }
  }
}
