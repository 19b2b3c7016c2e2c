// Stand-in for the one-time-code field com.mukesh.OtpView (not served by a registry): a digit
// field that takes at most itemCount characters, as wide as its cells and the gaps between them,
// its line drawn in the line colour of its state.
package com.mukesh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {
  private int itemCount = 4;
  private int itemWidth;
  private int itemSpacing;

  public OtpView(Context context) {
    this(context, null);
  }

  public OtpView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = context.getResources().getDisplayMetrics().density;
    itemWidth = Math.round(48 * density);
    itemSpacing = Math.round(8 * density);
    setInputType(InputType.TYPE_CLASS_NUMBER);
    setItemCount(itemCount);
  }

  public int getItemCount() {
    return itemCount;
  }

  /** The number of characters of the code; a longer text is cut to it. */
  public void setItemCount(int count) {
    itemCount = count;
    setFilters(new InputFilter[] {new InputFilter.LengthFilter(Math.max(count, 0))});
  }

  public int getItemWidth() {
    return itemWidth;
  }

  /** The width of one cell, in pixels. */
  public void setItemWidth(int width) {
    itemWidth = width;
    requestLayout();
  }

  public int getItemSpacing() {
    return itemSpacing;
  }

  /** The gap between two cells, in pixels. */
  public void setItemSpacing(int spacing) {
    itemSpacing = spacing;
    requestLayout();
  }

  /** The colours of the field's line, by state. */
  public void setLineColor(ColorStateList colors) {
    setBackgroundTintList(colors);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (itemWidth > 0 && itemCount > 0) {
      setMeasuredDimension(itemWidth * itemCount + itemSpacing * (itemCount - 1), getMeasuredHeight());
    }
  }
}
