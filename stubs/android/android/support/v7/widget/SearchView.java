/* Stand-in for the support library's SearchView, which no registry here serves: the platform's. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the library's, this is a platform SearchView.
 */
public class SearchView extends android.widget.SearchView {
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
