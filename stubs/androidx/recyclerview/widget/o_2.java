package androidx.recyclerview.widget;

/**
 * Stand-in for the shortened name of androidx.recyclerview.widget.LinearSnapHelper: b(list)
 * attaches it (attachToRecyclerView), so a fling stops with an item centred.
 */
public class o_2 extends LinearSnapHelper {
    public void b(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
