/*
 * Stand-in for the Android support library's FragmentManager (not served under this name): it
 * hands each call to the framework's FragmentManager, which carries support fragments through
 * their Host.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(manager.findFragmentByTag(tag));
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Framework fragments without a Host are left out.
        for (android.app.Fragment fragment : manager.getFragments()) {
            Fragment supportFragment = Fragment.of(fragment);
            if (supportFragment != null) fragments.add(supportFragment);
        }
        return fragments;
    }
}
