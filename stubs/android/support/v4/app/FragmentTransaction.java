/*
 * Stand-in for the Android support library's FragmentTransaction (not served under this name):
 * each operation goes to a framework transaction on the support fragment's Host.
 */
package android.support.v4.app;

/**
 * Only add, remove, hide, show, attach, detach and the four commits are offered. The library's
 * transaction also has replace, addToBackStack and more, which code built on this stub cannot
 * call.
 */
public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        transaction.add(fragment.host(), tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment.host());
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment.host(), tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment.host());
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment.host());
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment.host());
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        transaction.attach(fragment.host());
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        transaction.detach(fragment.host());
        return this;
    }

    public int commit() {
        return transaction.commit();
    }

    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }

    public void commitNow() {
        transaction.commitNow();
    }

    public void commitNowAllowingStateLoss() {
        transaction.commitNowAllowingStateLoss();
    }
}
