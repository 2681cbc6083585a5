/*
 * Draws the toolbar title in its own TextView instead of the base title. The view is centred,
 * upper-case, single-line and ellipsized, and it is added as a child in the constructor. onLayout
 * centres it across the full toolbar width after every layout pass, and setTitle writes only into
 * that view.
 */
package ru.quarovel.red.barberia.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import ru.quarovel.red.barberia.R;

public class ToolBar extends Toolbar {

    private TextView titleView;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        // Using the toolbarStyle attribute as the default keeps the theme's toolbar styling when
        // the view is inflated from XML.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // titleView has no field initializer, so a view made by setTitle during the super call
        // survives here along with its text, and is styled and added instead of replaced.
        if (titleView == null) titleView = new TextView(getContext());
        titleView.setTextColor(ContextCompat.getColor(context, R.color.action_bar_title));
        titleView.setGravity(Gravity.CENTER);
        titleView.setAllCaps(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The dimension resource is already converted to pixels, so the size is applied in px to
        // avoid scaling it twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.titleTextSize));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the base layout so it overrides the position the Toolbar gave; with a width
        // of 1080 and a title of 300, x becomes 390.
        titleView.setX((getWidth() - titleView.getWidth()) / 2);
    }

    @Override
    public void setTitle(CharSequence title) {
        // the base constructor sets a layout's title before this class's constructor has made titleView
        if (titleView == null) titleView = new TextView(getContext());
        // A null title throws here.
        titleView.setText(title.toString());
    }

}
