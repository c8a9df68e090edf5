/*
 * Shows one fragment from a FragmentProvider inside a container and hides the rest. Fragments are
 * looked up by tag, so each is created once and keeps its state between switches.
 */
package d.m.a.fragment;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentSwitcher {
    public FragmentManager fragmentManager;
    public FragmentProvider provider;

    @IdRes
    public int containerId;

    public int lastShown;
    /**
     * Stays -1 until showFragment is first called.
     */
    public int selectedIndex = -1;


    public FragmentSwitcher(FragmentManager fragmentManager, FragmentProvider provider, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.provider = provider;
        this.containerId = containerId;
    }

    public void showFragment(int index) {
        this.selectedIndex = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // An index outside 0..count-1 hides every existing fragment and adds none.
        for (int i = 0, len = provider.getCount(); i < len; ++i) {
            if (index == i) {
                String tag = provider.getTag(i);

                Fragment fragment = fragmentManager.findFragmentByTag(tag);

                if (fragment == null) {
                    fragment = provider.createFragment(i);
                    String newTag = provider.getTag(i);
                    transaction.add(containerId, fragment, newTag);
                } else {
                    transaction.show(fragment);
                }
            } else {
                String tag = provider.getTag(i);
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        // Allows committing after state is saved, but the change is lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

}
