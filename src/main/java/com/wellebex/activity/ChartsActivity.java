/*
 * Runs the ranking screen: a two-page ViewPager with NumRankFragment on the left tab and
 * TakePecetentFragment on the right, plus two buttons that switch both fragments between
 * yesterday's and the single-month ranking. Tab taps, page swipes and the period buttons all end
 * in the same highlight state: the selected tab is white-backed and disabled with blue text, the
 * other is grey and enabled with white text. Public setters fill the rank, total and time labels
 * from outside. init also fetches banner images and adds a BannerMainFragment when any arrive.
 */
package com.wellebex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.fragment.BannerMainFragment;
import com.wellebex.fragment.NumRankFragment;
import com.wellebex.fragment.TakePecetentFragment;
import com.wellebex.gson.Banner;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;

import java.util.List;

/**
 * 描述:排行榜*/
public class ChartsActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{
    @CcInject(R.id.btn_zuori)
    private Button btn_zuori;//昨日排行
    @CcInject(R.id.btn_danyue)
    private Button btn_danyue;//单月排行
    
    
    @CcInject(R.id.chart_layout_right)
    private LinearLayout chart_layout_right;//右按钮
    @CcInject(R.id.chart_layout_left)
    private LinearLayout chart_layout_left;//左按钮
    @CcInject(R.id.viewpagerchart)
    private ViewPager viewpagerchart;
    @CcInject(R.id.tv_time)
    private TextView tv_time;//时间
    
    
    
    /**
     * Title and subtitle labels of the left and right tabs; setBlue and setWhile recolour them
     * together with the rank labels below.
     */
    @CcInject(R.id.t)
    private TextView tv_left_title;
    @CcInject(R.id.tt)
    private TextView tv_left_subtitle;
    @CcInject(R.id.ttt)
    private TextView tv_right_title;
    @CcInject(R.id.tttt)
    private TextView tv_right_subtitle;
    
    @CcInject(R.id.tv_allseller_left)
    private TextView tv_allseller_left;
    @CcInject(R.id.tv_mywhere_left)
    private TextView tv_mywhere_left;//排名
    @CcInject(R.id.tv_allseller_right)
    private TextView tv_allseller_right;
    @CcInject(R.id.tv_mywhere_right)
    private TextView tv_mywhere_right;
    
    
    /**
     * Pages handed out by the adapter and driven by the period buttons; init assigns both before
     * any click or page request can reach them.
     */
    private NumRankFragment numRankFragment;
    private TakePecetentFragment takePercentFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        ViewUtils.inject(this);
        //默认选中昨日排行
        btn_zuori.setEnabled(false);
        btn_danyue.setEnabled(true);
        //默认选择销量左
        chart_layout_left.setEnabled(false);
        chart_layout_right.setEnabled(true);
        chart_layout_right.setBackgroundColor(Color.parseColor("#CCCCCC"));//灰色
        chart_layout_left.setBackgroundColor(Color.parseColor("#FFFFFF"));//白色
        
        viewpagerchart.setOnPageChangeListener(this);
        init();
    } 
    
    /*设置左边的排名和总数*/
    public void setAllUserNumLeft(int totalRank,int count){
        // Example: totalRank 3 and count 120 show "3" in the rank label and "/120" beside it.
        tv_allseller_left.setText("/"+count);
        tv_mywhere_left.setText(""+totalRank);
    }
    /*设置右边的排名和总数*/
    public void setAllUserNumRight(int totalRank,int count){
        tv_allseller_right.setText("/"+count);
        tv_mywhere_right.setText(""+totalRank);
     }
    
    
    private void init() {
        // Restored pager pages are reused when present, else created once; the adapter hands out
        // these for every request, so changeToMonth and changeToYtoay reach the pages on screen.
        Fragment page0 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpagerchart + ":0");
        Fragment page1 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpagerchart + ":1");
        numRankFragment = page0 instanceof NumRankFragment ? (NumRankFragment) page0 : new NumRankFragment(this);
        takePercentFragment = page1 instanceof TakePecetentFragment ? (TakePecetentFragment) page1 : new TakePecetentFragment(this);
        // The adapter is set only after both page fields are assigned, because getItem returns
        // those fields directly.
        viewpagerchart.setAdapter(new MyMain(getSupportFragmentManager()));
        //获取banner
        HttpTool.get("http://api.shop.example/app/app/getRankAd.htm.htm?params=", new HttpGetListener() {
            
            @Override
            public void onResponse(String arg0) {
                Banner banner = HttpTool.parseJson(arg0, Banner.class);
                // rows is the list of banner image URLs handed to BannerMainFragment; an empty
                // list adds nothing to the container.
                List<String> url = banner.rows;
                Log.v("MyDebug", "banner="+banner.toString());
                if(url.size()>0){
                   // commitAllowingStateLoss lets the add go through even when the response
                   // arrives after the activity has saved its state.
                   getSupportFragmentManager().beginTransaction().add(R.id.continer, new BannerMainFragment(url)).commitAllowingStateLoss();
               }
            }
            
            @Override
            public void onErrorResponse(VolleyError arg0) {
                
            }
        });
    }
    /**
     * ViewPager适配器
     */
    class MyMain extends FragmentPagerAdapter {
        public MyMain(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            Log.e("tag", ""+position);
            // Position 0 is the left (sales) tab and 1 the right (commission) tab; getCount keeps
            // the pager to these two.
            if (position == 0) {
                return numRankFragment;
            }else if(position==1){
                return takePercentFragment;
            }
            return null;
        }
        @Override
        public int getCount() {
            return 2;
        }
        
    }
    /**
     * Applies the selected colour to one tab's four labels; setWhile is its counterpart, and every
     * switch calls one of each on opposite tabs.
     */
    private void setBlue(TextView tv_title,TextView tv_subtitle,TextView tv_tv_mywhere,TextView tv_allseller){
        tv_subtitle.setTextColor(Color.parseColor("#499BF7"));//蓝色
        tv_title.setTextColor(Color.parseColor("#499BF7"));//蓝色
        tv_allseller.setTextColor(Color.parseColor("#499BF7"));
        tv_tv_mywhere.setTextColor(Color.parseColor("#499BF7"));
    }
    //设置白色
    private void setWhile(TextView tv_title,TextView tv_subtitle,TextView tv_tv_mywhere,TextView tv_allseller){
        tv_subtitle.setTextColor(Color.parseColor("#FFFFFF"));//白色
        tv_title.setTextColor(Color.parseColor("#FFFFFF"));//白色
        tv_tv_mywhere.setTextColor(Color.parseColor("#FFFFFF"));
        tv_allseller.setTextColor(Color.parseColor("#FFFFFF"));
    }
	
	
	@OnClick(R.id.tv_shuoming)
    public void tv_shuoming(View v){
      startActivity(new Intent(this,ShuoMingActivity.class));
    }
	@OnClick(R.id.layout_user_back)
    public void layout_user_back(View v){
       finish();
    }
	@OnClick(R.id.btn_danyue)
    public void btn_danyue(View v){
        // Both fragments switch period, not just the visible one, so the other tab already matches
        // when the user swipes to it; clickLeft then returns the pager to page 0.
        btn_danyue.setEnabled(false);
        btn_zuori.setEnabled(true);
        numRankFragment.changeToMonth();
        takePercentFragment.changeToMonth();
        clickLeft();
    }
	@OnClick(R.id.btn_zuori)
    public void btn_zuori(View v){
        // The reverse of btn_danyue: re-enables the monthly button, moves the pager and tabs to
        // page 0 and switches both fragments back to yesterday.
        btn_zuori.setEnabled(false);
        btn_danyue.setEnabled(true);
        viewpagerchart.setCurrentItem(0);
        clickLeft();
        numRankFragment.changeToYtoay();
        takePercentFragment.changeToYtoay();
    }
    @OnClick(R.id.chart_layout_right)
    public void chart_layout_right(View v){
        clickRight();
    }
    @OnClick(R.id.chart_layout_left)
    public void chart_layout_left(View v){
        clickLeft();
    }
    /**
     * clickRight and clickLeft set the same state that onPageSelected sets for pages 1 and 0; when
     * their setCurrentItem actually changes the page, onPageSelected applies it again.
     */
    private void clickRight() {
        chart_layout_left.setEnabled(true);
        chart_layout_right.setEnabled(false);
        setWhile(tv_left_title, tv_left_subtitle,tv_mywhere_left,tv_allseller_left);
        setBlue(tv_right_title, tv_right_subtitle,tv_mywhere_right,tv_allseller_right);
        chart_layout_left.setBackgroundColor(Color.parseColor("#CCCCCC"));
        chart_layout_right.setBackgroundColor(Color.parseColor("#FFFFFF"));
        viewpagerchart.setCurrentItem(1);
    }
    private void clickLeft() {
        //选中销量，销量不可点击，提成可点击
        chart_layout_left.setEnabled(false);
        chart_layout_right.setEnabled(true);
        setBlue(tv_left_title, tv_left_subtitle,tv_mywhere_left,tv_allseller_left);
        setWhile(tv_right_title, tv_right_subtitle,tv_mywhere_right,tv_allseller_right);
        chart_layout_right.setBackgroundColor(Color.parseColor("#CCCCCC"));
        chart_layout_left.setBackgroundColor(Color.parseColor("#FFFFFF"));
        viewpagerchart.setCurrentItem(0);
    }
    
    @Override
    public void onPageScrollStateChanged(int arg0) {
        LogUtils.e("onPageScrollStateChanged", "onPageScrollStateChanged  arg0="+arg0);
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    @Override
    public void onPageSelected(int arg0) {
        Log.e("onPageSelected", "arg0="+arg0);
        if(arg0==0){
            //设置销量蓝色，提成白色
            setBlue(tv_left_title, tv_left_subtitle,tv_mywhere_left,tv_allseller_left);
            setWhile(tv_right_title, tv_right_subtitle,tv_mywhere_right,tv_allseller_right);
            chart_layout_left.setBackgroundColor(Color.parseColor("#FFFFFF"));
            chart_layout_right.setBackgroundColor(Color.parseColor("#CCCCCC"));
            chart_layout_left.setEnabled(false);
            chart_layout_right.setEnabled(true);
        }
        if(arg0==1){
            //提成蓝色，销量白色
            setWhile(tv_left_title, tv_left_subtitle,tv_mywhere_left,tv_allseller_left);
            setBlue(tv_right_title, tv_right_subtitle,tv_mywhere_right,tv_allseller_right);
            chart_layout_right.setBackgroundColor(Color.parseColor("#FFFFFF"));
            chart_layout_left.setBackgroundColor(Color.parseColor("#CCCCCC"));
            chart_layout_left.setEnabled(true);
            chart_layout_right.setEnabled(false);
        }
    }
    public void setTimeText(String time){
        LogUtils.e("time", "最后更新时间");
        // An empty time leaves the earlier label text in place instead of showing a bare prefix.
        if(!time.equals(""))tv_time.setText("排行时间: "+time);
    }
    
}
