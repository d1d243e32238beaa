/*
 * Creates the three tab fragments and adds them in one transaction with only the first visible.
 * Tabs then switch by hiding the current fragment and showing the chosen one. current is shared
 * between setup and the item listener and always names the visible fragment. The listener hears
 * position 0 once at setup and then the position of every tapped item, including a tap on the tab
 * already shown.
 */
package com.zennora.assistant.menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zennora.assistant.R;
import com.zennora.assistant.fragment.MainFragment;
import com.zennora.assistant.fragment.ToolFragment;
import com.zennora.assistant.fragment.WifiFragment;

/**
 * Bottom menu of the tab screens: 0 clean dashboard, 1 Wi-Fi, 2 tools. All three fragments are
 * added at once and shown or hidden, so the Wi-Fi tab follows the network while another tab shows.
 */
public class MenuController {

    public interface MenuSelectListener {
        void onSelected(int position);
    }

    private Fragment[] fragments;
    private Fragment current;

    public void initMenuView(BottomNavigationView menuView, FragmentActivity activity, MenuSelectListener listener) {
        fragments = new Fragment[]{MainFragment.Instance(), WifiFragment.Instance(), ToolFragment.Instance()};
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_content, fragment);
            // Every fragment but the dashboard is hidden as it is added, so only the dashboard
            // runs showMe() at onViewCreated.
            if (fragment != fragments[0]) {
                transaction.hide(fragment);
            }
        }
        // commitNow adds the fragments synchronously, so they exist before current is set and
        // before the listener reacts to position 0.
        transaction.commitNow();
        current = fragments[0];
        listener.onSelected(0);

        menuView.setOnNavigationItemSelectedListener(item -> {
            // The item's menu order is the index into fragments, so the menu items need orders 0
            // to 2 in the array's order; any other order throws ArrayIndexOutOfBoundsException.
            int position = item.getOrder();
            Fragment next = fragments[position];
            // Reselecting the visible tab skips the transaction but still notifies the listener
            // below.
            if (next != current) {
                activity.getSupportFragmentManager().beginTransaction().hide(current).show(next).commitNow();
                current = next;
            }
            listener.onSelected(position);
            return true;
        });
    }
}
