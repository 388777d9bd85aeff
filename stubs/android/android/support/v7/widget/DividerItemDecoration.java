/* Stand-in for the support library's DividerItemDecoration: the theme's list divider between rows. */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;

    /**
     * Orientation is ignored, unlike the library's.
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }
}
