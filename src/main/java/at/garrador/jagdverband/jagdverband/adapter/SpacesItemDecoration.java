/*
 * Adds one-pixel gaps for a two-column grid: even positions get a right gap and odd positions a
 * left gap, so adjacent items are two pixels apart.
 */
package at.garrador.jagdverband.jagdverband.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
            outRect.right = 1;
        } else {
            outRect.left = 1;
            outRect.right = 0;
        }

        // Positions 0 and 1 form the first row and get no top gap; every later item gets a
        // one-pixel top gap, and the bottom is never set.
        if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
            outRect.top = 0;
        } else {
            outRect.top = 1;
        }
    }
}
