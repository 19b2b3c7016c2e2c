// Stand-in for the one-time-code field com.mukesh.OtpView (not served by a registry): a digit
// field that takes at most itemCount characters.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {
  private int itemCount = 4;

  public OtpView(Context context) {
    this(context, null);
  }

  public OtpView(Context context, AttributeSet attrs) {
    super(context, attrs);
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
}
