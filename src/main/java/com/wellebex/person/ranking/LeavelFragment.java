/*
 * Shows the level page as a fragment whose only work is inflating its fixed layout.
 */
package com.wellebex.person.ranking;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragment;

public class LeavelFragment extends BaseFragment{
    @Override
    public void initViews() {
        setContentView(R.layout.fragment_leavel);
    }
}
