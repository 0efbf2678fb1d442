/*
 * Puts a fixed gap above every item of a vertical list except the first.
 */
package adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The gap between the items of a vertical list. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public ItemSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Three items get two gaps, and a view with no adapter position (-1) gets none.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
