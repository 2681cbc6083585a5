/*
 * Base screen that inflates the layout a subclass names and shows fragments in a container, also
 * setting the action bar title.
 */
package ru.quarovel.red.barberia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called here, during onCreate, so subclasses must not depend on their own
        // state being ready before super.onCreate returns.
        setContentView(getLayoutId());
    }

    /**
     * The title does three jobs: the fragment tag, the back-stack entry name and the action bar
     * title. An empty title leaves the current bar title unchanged.
     */
    public void showFragment(int container, Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (replace)
            transaction.replace(container, fragment, title);
        else
            transaction.add(container, fragment, title);
        if (addToBackStack)
            transaction.addToBackStack(title);
        // commit schedules the transaction rather than running it at once, so the bar title below
        // is set before the fragment is actually attached.
        transaction.commit();
        if (!TextUtils.isEmpty(title) && getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }
}
