/*
 * Logs in, finds the station tab and checks its tip texts, then follows each entry. The banner
 * opens the stall detail of supplier 301. The send tile, reached by reflection on the fragment's
 * rlJijian field, is refused with a not-enabled dialog. The head button opens the service-fee flow
 * list, and the express tile opens ExpressActivity.
 */
package com.wellebex.newlandian;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.common.view.TabView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.express.ExpressActivity;
import com.wellebex.express.ExpressTest;
import com.wellebex.shop.goods.StallDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The station tab — banners, service tiles opened or refused by functionModule, the service-fee flow. */
public class LandianFragmentTest extends ExpressTest {

    @Test
    public void bannersTilesAndServiceFlow() {
        NewHomeActivity tabs = logInToHome();
        View tab = stationTab(tabs);
        assertEquals("扫码入库，短信通知取件", text(tab, R.id.tvDaishouTip));
        assertEquals("上门揽收寄件", text(tab, R.id.tvJijianTip));

        drop();
        tab.findViewById(R.id.iv_landian).performClick();
        Intent stall = nextStarted();
        assertEquals(StallDetailActivity.class.getName(), stall.getComponent().getClassName());
        assertEquals(301, stall.getIntExtra("supplierId", 0));

        ((View) field(((TabView) tabs.findViewById(R.id.tab_lansun)).getFragment(), "rlJijian")).performClick();
        idle();
        assertTrue(dialogTexts().contains("您暂未开通此项目"));

        WaterflowActivity flow = tap(tab, R.id.btn_head_right_text);
        ListView rows = ((PullToRefreshListView) flow.findViewById(R.id.listview)).getRefreshableView();
        String shown = rowTexts(rows);
        // The first order number must occur earlier in the joined row text than the second, and
        // one row must show an income of 1.6 yuan.
        assertTrue(shown, shown.indexOf("单号： SF202612140001") < shown.indexOf("单号： SF202612130002"));
        assertTrue(shown.contains("收益： 1.6元"));

        assertTrue(tap(tab, R.id.rlLandianExpress) instanceof ExpressActivity);
    }
}
