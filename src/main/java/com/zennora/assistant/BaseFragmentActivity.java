/*
 * Builds the shared bottom-navigation screen that activities such as MainActivity extend: it
 * inflates the base layout, hands the navigation view to MenuController and reacts to tab changes
 * by switching the status bar font color and the wifi tab background. It also checks for a display
 * notch once per process, on the first resume, and keeps the result in the static isNotch, which
 * NavBarView reads when it is built.
 */
package com.zennora.assistant;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.gyf.immersionbar.ImmersionBar;
import com.zennora.assistant.menu.MenuController;
import com.zennora.assistant.util.NotchUtil;

public class BaseFragmentActivity extends BaseActivity {

    MenuController menuController = new MenuController();
    BottomNavigationView bnvp;
    FrameLayout fl_menu_wifi;


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        fl_menu_wifi = findViewById(R.id.fl_menu_wifi);

        bnvp = findViewById(R.id.bv_menu);
        bnvp.setItemTextAppearanceActive(R.style.bottom_selected_text);
        bnvp.setItemTextAppearanceInactive(R.style.bottom_normal_text);
        // MenuController reports the selected tab position. Positions 0 and 1 get light status bar
        // text and position 2 gets dark text. Position 1 passes both of the first two checks, so
        // its background is first set to the unselected drawable and then replaced by home_tab;
        // only tab 1 ends with the highlighted drawable.
        menuController.initMenuView(bnvp, BaseFragmentActivity.this, position -> {
            if (position == 0 || position == 1) {
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                fl_menu_wifi.setBackground(getDrawable(R.drawable.home_tab_unselected));
            }
            if (position == 1) {
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                fl_menu_wifi.setBackground(getDrawable(R.drawable.home_tab));
            }
            if (position == 2) {
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                fl_menu_wifi.setBackground(getDrawable(R.drawable.home_tab_unselected));
            }
        });

        // ColorStateList uses the first state set that matches. Unchecked items (the negated
        // attribute) take the unselected color and checked items take the selected color.
        int[][] state = new int[2][];
        state[0] = new int[]{-android.R.attr.state_checked};
        state[1] = new int[]{android.R.attr.state_checked};
        int[] colors = new int[]{getResources().getColor(R.color.menu_unselected_color),
                getResources().getColor(R.color.menu_selected_color)};
        ColorStateList csl = new ColorStateList(state, colors);
        bnvp.setItemTextColor(csl);
        // A null tint lets each icon draw in its own drawable colors instead of one tint color.
        bnvp.setItemIconTintList(null);
        bnvp.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    public static boolean isNotch;
    /**
     * isRun limits the notch check to the first resume in the process; later activities reuse the
     * stored isNotch.
     */
    private static boolean isRun;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isRun) {
            isNotch = NotchUtil.hasNotchInScreen(this);
            isRun = true;
        }
    }

}
