/*
 * Builds the main shop tab: a top image, an image carousel, express and parcel entry tiles, and a
 * grid of further services. initViews inflates the layout and wires the clicks, then initData
 * starts two POST requests for the top image and the carousel, both keyed by the logged-in user's
 * city id. Each time the fragment resumes or becomes visible again, getMyServiceList fetches the
 * user's function modules. That refresh fills firstLayerBeanList and the two phone numbers, which
 * onClick reads to decide whether a tile opens its screen or shows a not-opened dialog. Carousel
 * auto-scroll starts and stops with the fragment's visibility.
 */
package com.wellebex.newlandian;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.ImportBannerList;
import com.wellebex.bean.LandianBannerBean;
import com.wellebex.bean.MyServiceBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.NoOpenTipDialog;
import com.wellebex.common.tip.dialog.TwAdPlanDialog;
import com.wellebex.common.view.BannerView;
import com.wellebex.common.view.InnerGridView;
import com.wellebex.express.ExpressActivity;
import com.wellebex.home.web.NoTitleWebActivity;
import com.wellebex.home.web.UniteShareWebActivity;
import com.wellebex.home.web.WebActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LandianFragment extends BaseFragment implements View.OnClickListener {
	private TextView btn_head_right_text;
	private ImageView iv_landian;
	private InnerGridView gv_landian_business;
	public ServiceAdapter serviceAdapter;
	/**
	 * Replaced on each successful module response; index 0 gates the express tile and index 1 the
	 * parcel tile, where byUser == 1 means the module is open to this user.
	 */
	private  List<MyServiceBean.DataBean.FirstLayerBean> firstLayerBeanList = new ArrayList<>();
	/***快递、集件**/
	private RelativeLayout rlLandianExpress, rlJijian;
	private LandianBannerBean landianBannerBean;
	private List<LandianBannerBean.LandianBanner> top_landian;
	private BannerView banner_view;
	private TextView tvDaishouTip,tvJijianTip;
	private ImageView ivDsAngel,ivJjAngel;

	/**
	 * Both phone numbers come from the module response and are passed to NoOpenTipDialog; they
	 * stay null until the first successful response.
	 */
	private String servicePhone;
	private String marketePhone;

	@Override
	public void initViews() {
		setContentView(R.layout.fragment_landian);
		setTitleBar("示例商城");
		initViewGroup();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initTopView();
		initBanner();
	}

	private void initViewGroup() {
		btn_head_right_text = (TextView) findViewById(R.id.btn_head_right_text);
		iv_landian = (ImageView) findViewById(R.id.iv_landian);
		// The header's right-hand text opens WaterflowActivity through onClick.
		btn_head_right_text.setText("流水");
		btn_head_right_text.setOnClickListener(this);
		gv_landian_business = (InnerGridView) findViewById(R.id.gv_landian_business);
		rlJijian = (RelativeLayout) findViewById(R.id.rl_landian_jijian);
		rlJijian.setOnClickListener(this);
		banner_view = (BannerView) findViewById(R.id.banner_view);
		tvDaishouTip = (TextView) findViewById(R.id.tvDaishouTip);
		tvJijianTip = (TextView) findViewById(R.id.tvJijianTip);
		ivDsAngel = (ImageView) findViewById(R.id.ivDsAngel);
		ivJjAngel = (ImageView) findViewById(R.id.ivJjAngel);
		rlLandianExpress = (RelativeLayout) findViewById(R.id.rlLandianExpress);
		rlLandianExpress.setOnClickListener(this);
	}

	/**上部图片**/
	private void initTopView() {
		HttpTool.post("https://sh.shop.example//app/project/getBanner.htm?" + "zoneId="
				+ BaseApplication.getLoginData().row.cityId,
				new HttpGetListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}

					@Override
					public void onResponse(String result) {
						LandianBannerBean bannerBean = HttpTool.parseJson(result,
								LandianBannerBean.class);
						// A response that does not parse leaves the previous top image and list
						// untouched.
						if (bannerBean == null) {
							return;
						}
						landianBannerBean = bannerBean;
						// Kept in fields so the click listener reads the list current at click
						// time rather than at the time the listener was set.
						top_landian = landianBannerBean.banners;
						if (top_landian != null && top_landian.size() > 0) {
							ImageUtils.displayNormalImg(R.drawable.bg_img_default,
									top_landian.get(0).imgUrl, iv_landian);
						}
						iv_landian.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (top_landian == null || top_landian.isEmpty()) {
									return;
								}
								// jumpType 0 opens a web page when contentUrl is not the literal
								// text "null". jumpType 1 needs a non-empty contentUrl and a
								// non-zero supplierId, and parses contentUrl as the goods id, so
								// "57" with supplier 9 opens goods 57 of supplier 9. jumpType 2
								// with a non-zero supplierId opens that stall. Every other case
								// does nothing.
								int jumpType = top_landian.get(0).jumpType; // 0链接／1商品／2店铺
								int supplierId = top_landian.get(0).supplierId;
								String contentUrl = top_landian.get(0).contentUrl;
								if (jumpType == 0 && !contentUrl.equals("null")) {
									if(top_landian.get(0).shareMoment != null &&!top_landian.get(0).shareMoment.equals("")){
										Intent intent = new Intent(getActivity(), UniteShareWebActivity.class);
										// The query is joined after a literal "?", so a base of
										// page with user id 5 and shareMoment abc becomes
										// page?userId=5&shareMoment=abc.
										intent.putExtra("url", contentUrl+"?" + "userId="+ BaseApplication.getLoginData().row.id +"&shareMoment="+landianBannerBean.banners.get(0).shareMoment);
										getActivity().startActivity(intent);
									}else{
										// 如果是链接
										Intent intent = new Intent(getActivity(), WebActivity.class);
										intent.putExtra("url", contentUrl+"?"+ "userId="+ BaseApplication.getLoginData().row.id );
										startActivity(intent);

									}

								} else if (jumpType == 1
										&& !TextUtils.isEmpty(contentUrl)
										&& supplierId != 0) {
									// 如果是商品
									Intent intent = new Intent(getActivity(),
											CommodityDetailActivity.class);
									intent.putExtra("fromBanner", true);
									intent.putExtra("goodsId",
											Integer.valueOf(contentUrl));
									intent.putExtra("supplierId", supplierId);
									startActivity(intent);
								} else if (jumpType == 2 && supplierId != 0) {
									// 如果是店铺
									Intent intent = new Intent(getActivity(),
											StallDetailActivity.class);
									intent.putExtra("supplierId", supplierId);
									startActivity(intent);
								}
							}
						});
					}
				});
	}

	/**banner**/
	private void initBanner() {
		HttpTool.post("https://sh.shop.example//app/project/getCarouselFrame.htm?"
				+ "zoneId=" + BaseApplication.getLoginData().row.cityId,
				new HttpGetListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}

					@Override
					public void onResponse(String result) {
						// An empty body is skipped before parsing, so the carousel keeps whatever
						// it showed before.
						if(result == null || "".equals(result)){
							return;
						}
						ImportBannerList bannerList = HttpTool.parseJson(result,
								ImportBannerList.class);
						List<ImportBannerList.ImportBanner> list = bannerList.banners;
						// Errors from setBanner are only logged, leaving the carousel as it was.
						try {
							banner_view.setBanner(list, false, true,
									Transformer.Default.newInstance());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlLandianExpress: //快递
				// The express tile opens ExpressActivity only when the first module's byUser is 1;
				// otherwise it shows the not-opened dialog with the stored phone numbers.
				if(firstLayerBeanList.get(0).byUser == 1){
					Intent intent = new Intent(getActivity(), ExpressActivity.class);
					startActivity(intent);
				}else{
					new NoOpenTipDialog(getActivity(),"您暂未开通此项目",marketePhone,servicePhone).show();
				}
				break;
			case R.id.btn_head_right_text: //流水
				Intent i = new Intent(getActivity(),WaterflowActivity.class);
				startActivity(i);
				break;
			case R.id.rl_landian_jijian:
				//集件
				if(firstLayerBeanList.get(1).byUser == 1){
					Intent intent = new Intent(getActivity(), NoTitleWebActivity.class);
					intent.putExtra("moduleType","寄件");
					intent.putExtra("url", "https://bc.shop.example/html/shopMember/index.html" +"#/business?" +
							"&shanghuId="+BaseApplication.getLoginData().row.id +
							"&token="+BaseApplication.getLoginData().row.token +
							"&t="+System.currentTimeMillis());
					startActivity(intent);
				}else{
					//未开启，弹框
					NoOpenTipDialog dialog = new NoOpenTipDialog(getActivity(),"您暂未开通此项目",marketePhone,servicePhone);
					dialog.show();
				}
				break;
		}
	}
	private MsgDialog msgDialog ;

	/**
	 * ACTION_CALL needs the call permission; when it is refused, the SecurityException falls back
	 * to ACTION_DIAL, which only opens the dialer with the number filled in.
	 */
	private void showDialog(){
		msgDialog = new MsgDialog(getActivity(), null, "您暂未开通此项服务，\n是否联系客服？", true);
		msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
			@Override
			public void OnRightClick() {
				try {
					startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000")));
				} catch (SecurityException e) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
				}
			}

			@Override
			public void OnLeftClick() {
			}
		});
		msgDialog.show();
	}

	@Override
	public void onResume() {
		banner_view.startAutoScroll();
		// Hidden fragments also receive onResume, so the module list is refreshed only when the
		// fragment is actually shown; onHiddenChanged covers the case of being shown again without
		// a resume.
		if(!isHidden()){
			getMyServiceList();
			Log.d("TAG","onResume.............");
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		banner_view.stopAutoScroll();
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			getMyServiceList();
			banner_view.startAutoScroll();
			Log.d("TAG","onHiddenChanged...............1");
		}else{
			banner_view.stopAutoScroll();
		}
		Log.d("TAG","onHiddenChanged...............");
	}

	private boolean isFirstShow = true;
	public void getMyServiceList() {
		// The loading dialog is hidden in both the error and the response callbacks, so every
		// request closes it whatever the outcome.
		showLoadingDialog();
		JSONObject jo =new JSONObject();
		try {
			// The user id is sent as a JSON object in the params query value, for example
			// params={"userId":5}.
			jo.put("userId",BaseApplication.getLoginData().row.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpTool.get("https://sh.shop.example/app/user/shop/functionModule.htm?"+"params="+jo.toString(), new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String result) {
				MyServiceBean myServiceBean = HttpTool.parseJson(result,MyServiceBean.class);
				//是否隐藏或显示快递、寄件
				if(myServiceBean != null && myServiceBean.status == 200){
					firstLayerBeanList.clear();
					firstLayerBeanList.addAll(myServiceBean.data.firstLayer);
					marketePhone = myServiceBean.data.marketePhone;
					servicePhone = myServiceBean.data.servicePhone;
					// The express tile shows when there is at least one module, but the parcel
					// tile shows only when there are exactly two. With one module only express
					// shows; with three, parcel is hidden too.
					rlLandianExpress.setVisibility(myServiceBean.data.firstLayer.size() ==0 ? View.GONE:View.VISIBLE);
					rlJijian.setVisibility(myServiceBean.data.firstLayer.size() ==2 ? View.VISIBLE:View.GONE);
					if(myServiceBean.data.firstLayer.size() >=1){
						tvDaishouTip.setText(myServiceBean.data.firstLayer.get(0).subTitle);
						// angleTitle is appended to a fixed image URL prefix to load the corner
						// badge for the tile.
						ImageUtils.displayNormalImg(0,"http://cdn.shop.example"+myServiceBean.data.firstLayer.get(0).angleTitle,ivDsAngel);
					}
					if(myServiceBean.data.firstLayer.size() >=2){
						tvJijianTip.setText(myServiceBean.data.firstLayer.get(1).subTitle);
						ImageUtils.displayNormalImg(0,"http://cdn.shop.example"+myServiceBean.data.firstLayer.get(1).angleTitle,ivJjAngel);
					}
					// The adapter is built once, from the first successful response; later
					// responses leave the grid's data and flags as they were. Its open flag is the
					// first module's byUser, or 0 when there are no modules.
					if(serviceAdapter == null){
						serviceAdapter = new  ServiceAdapter(getActivity(), myServiceBean.data.secondLayer,myServiceBean.data.firstLayer.size() >=1 ? myServiceBean.data.firstLayer.get(0).byUser : 0,myServiceBean.data.marketePhone,myServiceBean.data.servicePhone);
						gv_landian_business.setAdapter(serviceAdapter);
					}
					// The prompt dialog appears on every refresh that reports "Y", including each
					// resume and each time the fragment is shown again.
					if(myServiceBean.data.tweetsAdPlan.isPrompt.equals("Y")){
						new TwAdPlanDialog(getActivity(), myServiceBean.data.tweetsAdPlan.promptTip).show();
					}
				}
				hideLoadingDialog();
			}
		});
	}
}
