// Stand-in for the shortened library name c1.a (ViewBinding's ViewBindings helper) that the view
// bindings call: hands on to androidx.viewbinding.ViewBindings.
package c1;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class a_2 {
  private a_2() {
  }

  /** ViewBindings.findChildViewById: the view with this id under the root, or null. */
  public static <T extends View> T a(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
