/*
 * Opens the recommend-reward page from the person tab, then its record list. Checks that both
 * seeded shops are listed and that the last toast reports all data loaded, meaning paging has
 * stopped.
 */
package com.wellebex.person;

import com.wellebex.R;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop recommendation page leads to the record list, which ends after the last page. */
public class DotRecommendRecordActivityTest extends PersonTest {

    @Test
    public void recommendationRecords() {
        RecommendDotActivity recommend = tap(openPersonTab(), R.id.iv_recommend_reward);
        DotRecommendRecordActivity records = tap(recommend, R.id.btn_head_right);
        settle();
        String shown = rowTexts(((PullToRefreshListView) records.findViewById(R.id.plv_record)).getRefreshableView());
        assertTrue(shown, shown.contains("张江便利店"));
        assertTrue(shown.contains("川北超市"));
        assertEquals("已加载所有数据", toast());
    }
}
