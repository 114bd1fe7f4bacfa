/*
 * Serves a fixed pair of pages, the pickup fragment at 0 and the apply fragment at 1, created in
 * the constructor. instantiateItem swaps each list entry for the fragment the FragmentManager
 * actually attaches, so the getters hand the activity the live instances.
 */
package com.wellebex.express.pick;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.wellebex.common.lib.expand.ExpandFragment;
import com.wellebex.express.pick.express.ExpressPickFragment;

import java.util.ArrayList;
import java.util.List;

public class ExpressPickPageAdapter extends FragmentPagerAdapter {

    private List<ExpandFragment> fragmentList;

    private ExpressPickFragment mExpressPickFragment;

    private PickApplyFragment mPickApplyFragment;

    public ExpressPickPageAdapter(FragmentManager fm) {
        super(fm);
        fragmentList = new ArrayList<>();
        fragmentList.add(new ExpressPickFragment());
        fragmentList.add(new PickApplyFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        // After recreation, the FragmentManager may return a restored fragment instead of the one
        // built in the constructor. Storing it here keeps getPickFragment pointing at the attached
        // one.
        fragmentList.set(position, (ExpandFragment) obj);
        return obj;
    }

    public ExpandFragment getPickFragment() {
        return fragmentList.get(0);
    }

    public ExpandFragment getPickApplyFragment(){
        return fragmentList.get(1);
    }

    @Override
    public int getCount() {
        return fragmentList != null ? fragmentList.size() : 0;
    }
}
