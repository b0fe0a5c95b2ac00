/*
 * Stand-in for the Android support library's Fragment (not served under this name). Each one is
 * carried through the activity's lifecycle by a framework fragment (Host), so the framework's own
 * FragmentManager does the work: attaching, creating the view in its container, starting, resuming,
 * hiding and showing. Host hands every callback on to this fragment.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    private Host host;
    private Bundle arguments;
    private boolean userVisibleHint = true;
    private FragmentManager childFragmentManager;

    /**
     * The framework fragment that carries a support fragment.
     */
    public static class Host extends android.app.Fragment {

        Fragment fragment;

        /**
         * The framework re-creates a Host from saved state through this constructor, and such a
         * Host carries no support fragment, so it forwards no callbacks and shows no view; the
         * library instead re-creates the fragment's own class.
         */
        public Host() {
        }

        /**
         * Host forwards no onCreate, onActivityCreated or onSaveInstanceState, and this class
         * declares none of them, though the support library's Fragment has all three.
         */
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (fragment != null) fragment.onAttach(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment == null ? null : fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (fragment != null) fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (fragment != null) fragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (fragment != null) fragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (fragment != null) fragment.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            if (fragment != null) fragment.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (fragment != null) fragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (fragment != null) fragment.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            if (fragment != null) fragment.onDetach();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (fragment != null) fragment.onHiddenChanged(hidden);
        }
    }

    public Fragment() {
    }

    Host host() {
        if (host == null) {
            host = new Host();
            host.fragment = this;
            if (arguments != null) host.setArguments(arguments);
        }
        return host;
    }

    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Host ? ((Host) fragment).fragment : null;
    }

    public void setArguments(Bundle args) {
        arguments = args;
        if (host != null) host.setArguments(args);
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return host == null ? null : (FragmentActivity) host.getActivity();
    }

    public Context getContext() {
        return host == null ? null : host.getContext();
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public View getView() {
        return host == null ? null : host.getView();
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) childFragmentManager = new FragmentManager(host().getChildFragmentManager());
        return childFragmentManager;
    }

    public final Fragment getParentFragment() {
        return host == null ? null : of(host.getParentFragment());
    }

    public final boolean isAdded() {
        return host != null && host.isAdded();
    }

    public final boolean isHidden() {
        return host != null && host.isHidden();
    }

    public final boolean isVisible() {
        return host != null && host.isVisible();
    }

    /**
     * The flag is only stored and read back here. In the support library, a false hint set before
     * the fragment starts can hold its start back until the hint turns true.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public void setMenuVisibility(boolean menuVisible) {
        host().setMenuVisibility(menuVisible);
    }

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }
}
