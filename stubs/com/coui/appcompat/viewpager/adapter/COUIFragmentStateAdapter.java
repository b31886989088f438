// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a FragmentStateAdapter for COUIViewPager2 that can also hand back the fragment it made for a
// position.
package com.coui.appcompat.viewpager.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public abstract class COUIFragmentStateAdapter extends FragmentStateAdapter {
    private final FragmentManager mFragmentManager;

    public COUIFragmentStateAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public COUIFragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
        mFragmentManager = fragment.getChildFragmentManager();
    }

    public COUIFragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        mFragmentManager = fragmentManager;
    }

    /** The fragment shown at {@code position}, if it has been created; FragmentStateAdapter tags it "f" + item id. */
    @Nullable
    public Fragment getFragmentWithPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return mFragmentManager.findFragmentByTag("f" + getItemId(position));
    }
}
