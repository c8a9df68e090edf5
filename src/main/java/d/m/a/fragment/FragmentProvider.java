/*
 * Supplies the count, per-index tags and fragment instances for FragmentSwitcher.
 */
package d.m.a.fragment;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    String getTag(int i);

    Fragment createFragment(int i);

    int getCount();
}
