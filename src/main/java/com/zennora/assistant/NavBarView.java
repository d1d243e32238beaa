/*
 * Custom title bar that inflates nav_layout into itself and offers setters for the title, the back
 * and close buttons, the back icon and the background. The close button starts hidden and shares
 * the back button's click listener. A spacer for a display notch is hidden unless
 * BaseFragmentActivity.isNotch was already true when the bar was built.
 */
package com.zennora.assistant;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NavBarView extends RelativeLayout {

    private TextView titleView;

    private TextView backTitleView;

    private ImageView backView;

    private ImageView action_close;

    private LinearLayout root;

    private View notch_view;

    Context context;

    public NavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.nav_layout, this);
        this.context = context;

        root = findViewById(R.id.root);
        titleView = findViewById(R.id.action_text);
        backView = findViewById(R.id.action_back);
        notch_view = findViewById(R.id.notch_view);
        backTitleView = findViewById(R.id.action_title);
        action_close = findViewById(R.id.action_close);
        action_close.setVisibility(GONE);

        // isNotch is set only in BaseFragmentActivity.onResume and is false until then, so a bar
        // built before that first resume keeps the spacer hidden.
        if (!BaseFragmentActivity.isNotch) {
            notch_view.setVisibility(GONE);
        }
    }

    /**
     * Back and close call the same listener, so the listener alone cannot tell which button was
     * pressed.
     */
    public void setBackListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
        action_close.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void hideBack(boolean isHide) {
        if (isHide) {
            backView.setVisibility(GONE);
        } else {
            backView.setVisibility(VISIBLE);
        }
    }

    public void setBgtTransparent() {
        root.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setBackImg(int res) {
        backView.setImageDrawable(context.getDrawable(res));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Switches to the second title view. A later setTitle still writes to the main title, which is
     * now hidden.
     */
    public void setNavTitleTwo(String titletwo) {
        titleView.setVisibility(View.GONE);
        backTitleView.setVisibility(View.VISIBLE);
        backTitleView.setText(titletwo);
    }

    public void hideBack2(boolean isClose) {
        if (isClose) {
            action_close.setVisibility(View.GONE);
        } else {
            action_close.setVisibility(View.VISIBLE);
        }
    }

}
