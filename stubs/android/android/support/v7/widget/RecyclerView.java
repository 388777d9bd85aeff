/*
 * Stand-in for the support library's RecyclerView, which no registry here serves: a scrolling
 * vertical list that creates a row per item through its Adapter and binds it; a notify binds the
 * rows again, reusing the holders it has.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Ignores the manager and always stacks rows vertically; the support library lays rows out
     * through it and shows none without one.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        rows.setDividerDrawable(decoration.divider);
        rows.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        holders.clear();
        rows.removeAllViews();
        bindRows();
    }

    @SuppressWarnings("unchecked")
    void bindRows() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            rows.removeView(holders.remove(holders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                // Every row gets view type 0 and a holder up front, unlike the support library,
                // which asks getItemViewType and creates only visible rows.
                holders.add(adapter.onCreateViewHolder(rows, 0));
                rows.addView(holders.get(i).itemView);
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        Drawable divider;
    }
}
