/*
 * Stand-in for the support library's FragmentStatePagerAdapter, on the framework's fragments:
 * each page is a fragment added to the pager, and a page that leaves the pager keeps only its
 * saved state. Pages are tagged by pager and position, so the fragments that a recreated activity
 * restores are taken up again instead of being built twice.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter {

    private final android.app.FragmentManager fragmentManager;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<android.app.Fragment.SavedState> savedStates = new ArrayList<>();
    private FragmentTransaction currentTransaction;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager.framework;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        final String tag = "android:pager:" + container.getId() + ":" + position;
        Fragment fragment = (Fragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            if (position < savedStates.size() && savedStates.get(position) != null) {
                fragment.setInitialSavedState(savedStates.get(position));
            }
            // Unlike the library, new pages get a tag here, and their menu visibility and
            // user-visible hint are never turned off.
            transaction().add(container.getId(), fragment, tag);
        }
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        savedStates.set(position, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        if (position < fragments.size()) {
            fragments.set(position, null);
        }
        transaction().remove(fragment);
    }

    /**
     * Adds and removes the fragments that instantiateItem and destroyItem asked for.
     */
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        return currentTransaction;
    }
}
