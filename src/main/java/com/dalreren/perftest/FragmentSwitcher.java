/*
 * Switches which fragment is visible in one container view of an activity, creating each fragment
 * on first use and afterwards hiding and showing it instead of recreating it. fragmentMap caches
 * fragments by tag, and currentFragment tracks the visible one. findFragment checks the cache
 * before the FragmentManager, so fragments that outlive a clear or a restore are still reused. The
 * constructor must get a non-null activity before showFragment is called, because showFragment
 * throws while containerId is still -1. The retain, remove and clear methods keep the cache and
 * currentFragment in step with what the manager holds.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.yoli.component.view.NavigationTabView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private Map<String, Fragment> fragmentMap = new HashMap<>();
    /**
     * Stays -1 when the constructor receives a null activity, and showFragment treats -1 as not
     * set up.
     */
    private int containerId = -1;

    public interface FragmentCreator {
        Fragment create();
    }

    /**
     * Empties the activity's FragmentManager synchronously before keeping a reference to it, so
     * the switcher starts with no fragments attached. A null activity leaves both fragmentManager
     * and containerId unset.
     */
    public FragmentSwitcher(FragmentActivity activity, final int containerId) {
        if (activity == null) {
            return;
        }
        FragmentSwitcher.clearFragments(activity);
        fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    /** * 清空activity 中所有的 fragments 回退栈 */
    public static void clearFragments(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every fragment the manager holds goes into one transaction. The activity must be
        // non-null.
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragmentTransaction.remove(fragment);
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved.
        // executePendingTransactions then runs the removal at once, so the manager is empty when
        // this returns.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * 展示指定的Fragment对象
     * @param fragmentTag 指定Fragment 的tag
     * @param tag 如果是二次选择
     */
    @NonNull
    public Fragment showFragment(final String fragmentTag, boolean now, final String tag, final String selectTag, final boolean forceReselect,
                            FragmentCreator creator) {
        if (containerId == -1) {
            throw new IllegalStateException("Container view id is invalidate");
        }
        // 之前没有选择， 或者切换了页面， 或者强制刷新
        if (currentFragment == null || forceReselect || !fragmentTag.equals(currentFragment.getTag())) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Reuses a cached or manager-held fragment. creator is called only when neither has
            // one, and the new fragment is added under fragmentTag so later lookups by tag find
            // it.
            Fragment currentShow = findFragment(fragmentTag);
            if (currentShow == null) {
                currentShow = creator.create();
                transaction.add(containerId, currentShow, fragmentTag);
            }
            // On a forced reselect of the same tag, this hides and then shows one fragment in a
            // single transaction, which leaves it visible.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // With now set, the commit is synchronous. Otherwise the switch is queued, so the
            // fragment may not be shown yet when this returns, although currentFragment is already
            // updated.
            if (now) {
                transaction.show(currentShow).commitNowAllowingStateLoss();
            } else {
                transaction.show(currentShow).commitAllowingStateLoss();
            }
            // The reselect hook gets tag first. The select hook gets selectTag only when the
            // reselect hook returns false, and its result is ignored.
            if (currentShow instanceof NavigationTabView.TabChangeInterceptor) {
                final NavigationTabView.TabChangeInterceptor interceptor = ((NavigationTabView.TabChangeInterceptor) currentShow);
                if (!interceptor.shouldInterceptReselect(tag)) {
                    interceptor.shouldInterceptSelect(selectTag);
                }
            }
            currentFragment = currentShow;

            fragmentMap.put(fragmentTag, currentShow);
        }
        return currentFragment;
    }

    /**
     * Forgets the cache and the current fragment without touching the manager. The fragments stay
     * attached, and findFragment can still find them by tag.
     */
    public void clear() {
        fragmentMap.clear();
        currentFragment = null;
    }

    /**
     * 寻找指定的 fragment 对象
     */
    @Nullable
    public Fragment findFragment(final String fragmentTag) {
        Fragment findFragment = fragmentMap.get(fragmentTag);
        if (findFragment == null) {
            findFragment = fragmentManager.findFragmentByTag(fragmentTag);
        }
        return findFragment;
    }

    /**
     * 保存指定的 fragment 不被移除
     */
    public void retainFragments(final List<String> fragmentTags) {
        // Example: a cache of {a, b, c} and tags [a, x] give a new cache {a}. b and c are removed
        // from the manager, and x is ignored because it was never cached. Fragments known only to
        // the manager are left alone.
        Map<String, Fragment> newMap = new HashMap<>();
        for (String tag : fragmentTags) {
            Fragment remove = fragmentMap.remove(tag);
            if (remove != null) {
                newMap.put(tag, remove);
            }
        }
        if (fragmentMap.size() > 0) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment f : fragmentMap.values()) {
                transaction.remove(f);
                // If the visible fragment is removed, nothing is current, so the next showFragment
                // does not try to hide a removed fragment.
                if (f == currentFragment) {
                    currentFragment = null;
                }
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        fragmentMap = newMap;
    }

    /**
     * 恢复历史记录栈中的 fragment
     */
    public void restoreFragments(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Rebuilds the cache from the given activity's manager, not the stored one. When several
        // fragments are not hidden, the last one in the manager's order becomes current.
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragmentMap.put(fragment.getTag(), fragment);
            if (!fragment.isHidden()) {
                currentFragment = fragment;
            }
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Removes only cached fragments, synchronously, then resets all bookkeeping.
     */
    public void removeAllFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragmentMap.values()) {
            transaction.remove(f);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        fragmentMap.clear();
        currentFragment = null;
    }

    public void removeFragment(final String tag) {
        final Fragment remove = fragmentMap.get(tag);
        // The visible fragment is never removed here, and an unknown tag does nothing. The cache
        // entry is dropped only after the removal has run.
        if (remove != null && !remove.equals(currentFragment)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(remove);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            fragmentMap.remove(tag);
        }
    }

    @Nullable
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
