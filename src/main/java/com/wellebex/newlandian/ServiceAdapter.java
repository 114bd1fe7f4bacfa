/*
 * Fills a grid of service entries and decides what tapping each one opens. Each row shows the
 * service name and subtitle, an optional corner image when angleTitle is set, a waiting marker
 * when byUser is 2, and an icon picked by the exact service name. A tap first passes two gates,
 * each of which shows a dialog with the two phone numbers from the constructor. The isDaishou gate
 * covers three of the services and the byUser gate covers any service. Only then does the same
 * name choose which screen to start.
 */
package com.wellebex.newlandian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.MyServiceBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.tip.dialog.NoOpenTipDialog;
import com.wellebex.home.web.NoTitleWebActivity;
import com.wellebex.home.web.ServiceWebActivity;
import com.wellebex.person.setting.SendDeliveryToHomeActivity;
import com.wellebex.person.setting.SetTimeoutTookActivity;

import java.util.List;

public class ServiceAdapter extends BaseListAdapter<MyServiceBean.DataBean.SecondLayerBean> {
    private Context mContext;
    /**
     * Zero makes the click handler block three of the services behind a dialog; any other value
     * lets them through to the byUser check.
     */
    private int isDaishou;
    /**
     * Both phone strings are only handed on to the dialogs the click handler shows.
     */
    private String marketePhone;
    private String servicePhone;

    @Override
    public int getCount() {
        // The row count comes straight from the list kept by the base class, so it matches
        // whatever list that class currently holds.
        return mListData.size();
    }

    /**
     * An Activity is required because the advertising-fee click casts mContext to Activity to
     * start its screen for a result.
     */
    public ServiceAdapter(Activity context, List<MyServiceBean.DataBean.SecondLayerBean> data, int isDaishou, String marketePhone, String servicePhone) {
        super(context, data);
        this.mContext = context;
        this.isDaishou = isDaishou;
        this.marketePhone = marketePhone;
        this.servicePhone = servicePhone;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated only when there is no view to recycle; a recycled view carries
        // its holder in its tag, so every row below must reset each view it touches.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_landian_gv,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A non-empty angleTitle is appended to a fixed image host and shown; empty or null hides
        // the view, so a recycled row does not keep an earlier row's image.
        if (!TextUtils.isEmpty(mListData.get(position).angleTitle)){
            holder.ivAngle.setVisibility(View.VISIBLE);
            ImageUtils.displayNormalImg(0, "http://cdn.shop-service.example"+mListData.get(position).angleTitle, holder.ivAngle);
        }else{
            holder.ivAngle.setVisibility(View.GONE);
        }

        holder.tvItemWords.setText(mListData.get(position).service);
        holder.tvTip.setText(mListData.get(position).subTitle);
        // Only byUser equal to 2 shows this marker; a value of 0 instead blocks the tap further
        // down.
        holder.ivWaitPick.setVisibility(mListData.get(position).byUser==2 ? View.VISIBLE:View.GONE);
        // The icon is chosen by exact service name; a name outside these five cases sets no icon
        // and leaves the image view as it was.
        switch (mListData.get(position).service){
            case "超时收费":
                holder.ivItemIcon.setImageResource(R.drawable.icon_tofee);
                break;
            case "推文广告费":
                holder.ivItemIcon.setImageResource(R.drawable.icon_adfee);
                break;
            case "蓝店会员":
                holder.ivItemIcon.setImageResource(R.drawable.ic_ld_vip);
                break;
            case "送件上门":
                holder.ivItemIcon.setImageResource(R.drawable.icon_sendtohome);
                break;
            case "网点备案":
                holder.ivItemIcon.setImageResource(R.drawable.beian);
                break;
        }
        // A new listener is set on every bind and captures this position, so a recycled view opens
        // the service of the row it now shows.
        holder.rlLandianJijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这些服务需要先开通代收业务
                if(isDaishou == 0 &&
                        (mListData.get(position).service.equals("超时收费") ||
                                mListData.get(position).service.equals("推文广告费")||
                                mListData.get(position).service.equals("送件上门"))){
                    // Reached when isDaishou is 0 and the service is one of the three names
                    // tested; this check comes first, so those three show this message even when
                    // byUser is also 0.
                    NoOpenTipDialog dialog = new NoOpenTipDialog(mContext,"您需开通代收业务，才可使用此功能",marketePhone,servicePhone);
                    dialog.show();
                    return;
                }else if(mListData.get(position).byUser==0){
                    // Any service with byUser 0 stops here; any nonzero byUser falls through to
                    // navigation.
                    NoOpenTipDialog dialog = new NoOpenTipDialog(mContext,"您暂未开通此项目",marketePhone,servicePhone);
                    dialog.show();
                    return;
                }
                // The same names as the icon switch choose the screen; a name outside these cases
                // does nothing on tap.
                switch (mListData.get(position).service){
                    case "超时收费":
                        Intent intent1 = new Intent(mContext, SetTimeoutTookActivity.class);
                        mContext.startActivity(intent1);
                        break;
                    case "推文广告费":
                        Intent intent2 = new Intent(mContext, NoTitleWebActivity.class);
                        // Only this case starts its screen for a result, with request code 11015.
                        // The page gets the logged-in id and token from the login data, plus the
                        // current time in milliseconds as t.
                        intent2.putExtra("url", "https://bc.shop-service.example/html/landianMember/tweetsAd.html#/home?shanghuId="+ BaseApplication.getLoginData().row.id+"&token="+ BaseApplication.getLoginData().row.token+"&t="+System.currentTimeMillis());
                        ((Activity)mContext).startActivityForResult(intent2, 11015);
                        break;
                    case "蓝店会员":
                        Intent intent3 = new Intent(mContext, NoTitleWebActivity.class);
                        // Same login values as the advertising page, but the screen is started
                        // without waiting for a result.
                        intent3.putExtra("url", "https://bc.shop-service.example/html/landianMember/member.html#/MemberApp?userId="+ BaseApplication.getLoginData().row.id+"&token="+ BaseApplication.getLoginData().row.token+"&t="+System.currentTimeMillis());
                        mContext.startActivity(intent3);
                        break;
                    case "送件上门":
                        Intent intent4 = new Intent(mContext, SendDeliveryToHomeActivity.class);
                        mContext.startActivity(intent4);
                        break;
                    case "网点备案":
                        Intent intent5 = new Intent(mContext, ServiceWebActivity.class);
                        intent5.putExtra("title", "网点备案");
                        // This page gets the time first and then the user id, with no token, and
                        // the web screen also receives a title extra.
                        intent5.putExtra("url", "http://sh.shop-service.example/html/service/filing/index.html?t="+System.currentTimeMillis()+"" + "&userId=" + BaseApplication.getLoginData().row.id);
                        mContext.startActivity(intent5);
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * ButterKnife.bind fills these package-visible fields through the generated binding class,
     * looking up each annotated id in the row view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_icon)
        ImageView ivItemIcon;
        @BindView(R.id.tv_item_words)
        TextView tvItemWords;
        @BindView(R.id.llJijian)
        LinearLayout llJijian;
        @BindView(R.id.tvTip)
        TextView tvTip;
        @BindView(R.id.rl_landian_jijian)
        RelativeLayout rlLandianJijian;
        @BindView(R.id.ivAngle)
        ImageView ivAngle;
        @BindView(R.id.ivWaitPick)
        ImageView ivWaitPick;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
