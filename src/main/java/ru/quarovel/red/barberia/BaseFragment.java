/*
 * Shared helpers for fragments: navigation is forwarded to the host BaseActivity, and a progress
 * bar and toasts are shown on the host screen. The host activity must be a BaseActivity, or the
 * cast in showFragment fails.
 */
package ru.quarovel.red.barberia;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {

    public void showFragment(Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        // Shortcut for the usual case, placing the fragment in the R.id.container view.
        showFragment(R.id.container, fragment, title, replace, addToBackStack);
    }

    public void showFragment(int container, Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        ((BaseActivity) getActivity()).showFragment(container, fragment, title, replace, addToBackStack);
    }

    public void showProgressBar() {
        setProgressVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        // The progress bar belongs to the activity layout, not to the fragment. When the fragment
        // is detached or the view is missing, the call does nothing.
        View progressBar = getActivity() != null ? getActivity().findViewById(R.id.progress_bar) : null;
        if (progressBar != null)
            progressBar.setVisibility(visibility);
    }

    public void showToast(int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void finish() {
        // Pops the top back-stack entry of the manager holding this fragment. It only closes this
        // fragment if it was added with addToBackStack.
        getFragmentManager().popBackStack();
    }
}
