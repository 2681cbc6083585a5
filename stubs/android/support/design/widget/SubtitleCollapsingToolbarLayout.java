// Stand-in for the subtitle collapsing toolbar library (not served): a plain CollapsingToolbarLayout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
