/*
 * Builds the account screen: a five-entry menu list that opens other activities, plus counters and
 * balances fetched from the server. onCreateView inflates the layout, injects the loading bar,
 * starts the request, then looks up the remaining views and wires the list. The response handler
 * writes TextViews that findView assigns, so it relies on the callback arriving after onCreateView
 * returns. The fetch runs again on each resume and whenever the fragment is shown again.
 */
package com.wellebex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.activity.AboutWeActivity;
import com.wellebex.activity.ChartsActivity;
import com.wellebex.person.expresser.ExpresserRechargeActivity;
import com.wellebex.activity.SellerHelpActivity;
import com.wellebex.person.setting.SettingActivity;
import com.wellebex.activity.UserActivity;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.TestExpressCount;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.xlistview.XListView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class AboutWeFragment extends BaseFragment implements XListView.IXListViewListener {
	/**
	 * Filled by ViewUtils.inject in onCreateView. getData shows it while a request is pending and
	 * hides it in both callbacks.
	 */
	@CcInject(R.id.bar_aboutwe)
	private LinearLayout bar_aboutwe;
	private View inflate;
	private ListView listView;
	private TextView tv_aboutme_yileiji, tv_aboutwe_yue, tv_benyuelieji, tv_jinrishoujian,tv_nickname,tv_jinriweiqu;
	/**
	 * title and icon are parallel arrays indexed by list position. getCount uses icon.length, so
	 * both must keep the same length and the order of the cases in init's click switch.
	 */
	private String[] title = { "个人中心", "快递员充值", "商户帮助（必看）", "关于我们", "设置" };
	private int[] icon = { R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e };
	private String nickName;

	public AboutWeFragment() {

	}

	/**
	 * Stores the name shown by init. When the fragment is recreated through the empty constructor,
	 * nickName stays null and the label keeps its layout text.
	 */
	public AboutWeFragment(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Handler named by the OnClick annotation for the chart button; it opens ChartsActivity from
	 * the host activity.
	 */
	@OnClick(R.id.fab_aboutwe_chart)
	public void champion(View view) {
		startActivity(new Intent(getActivity(), ChartsActivity.class));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		inflate = inflater.inflate(R.layout.fragment_about_we_test, container, false);
		ViewUtils.inject(this, inflate);
		// Order matters: inject must run before getData, because getData touches bar_aboutwe at
		// once.
		getData();
		findView();
		init();
		return inflate;
	}

	private void getData() {
		/**
		 * 加载转圈
		 */
		bar_aboutwe.setVisibility(View.VISIBLE);

		// The request parameters go into the query string as a serialized JSON object under
		// params, and hold only the client id from SomeData.
		JSONObject json = new JSONObject();
		try {
			json.put("userId", SomeData.clientID);
			String url = "http://api.example/app/express/getExpressCount.htm?params=" + json.toString();

			HttpTool.post(url, new HttpGetListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					/**
					 * 根据网络连接情况弹出不同吐司
					 */
					if (getActivity() != null) {
						// Guarded because the callback can arrive after the fragment is detached,
						// when getActivity returns null and no toast can be shown.
						SomeTools.noNetorErrorToast(getActivity());
					}
					/**
					 * 隐藏加载转圈
					 */
					bar_aboutwe.setVisibility(View.GONE);
				}

				@Override
				public void onResponse(String response) {
					bar_aboutwe.setVisibility(View.GONE);
					LogUtils.e("tag", "绿叶商户返回=" + response);
					TestExpressCount testExpress = HttpTool.parseJson(response, TestExpressCount.class);
					tv_benyuelieji.setText(testExpress.allCountByMonth + "");
					tv_jinrishoujian.setText(testExpress.receivedCountByToday + "");
					tv_jinriweiqu.setText(testExpress.unReceivedCountByToDay + "");
					if (testExpress.usableBalance >= 0) {
						// Rounds to two decimals: 3.14159 times 100 is 314.159, Math.round gives
						// 314, and dividing by 100 gives 3.14. A negative balance skips this block
						// and leaves the label unchanged.
						testExpress.usableBalance = (double) Math.round(testExpress.usableBalance * 100) / 100;
						tv_aboutwe_yue.setText(testExpress.usableBalance + "");
					}
					Log.e("tag", "testExpress.allBalance=" + testExpress.allBalance);
					// allBalance is shown as received, without the rounding applied to
					// usableBalance.
					tv_aboutme_yileiji.setText(testExpress.allBalance + "");
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void init() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the order of the title array: 0 opens the user screen, 1
				// recharge, 2 help, 3 about, 4 settings.
				switch (position) {
				case 0:
					startActivity(new Intent(getActivity(), UserActivity.class));
					break;
				case 1:
					startActivity(new Intent(getActivity(), ExpresserRechargeActivity.class));
					break;
				case 2:
					startActivity(new Intent(getActivity(), SellerHelpActivity.class));
					break;
				case 3:
					startActivity(new Intent(getActivity(), AboutWeActivity.class));
					break;
				case 4:
					startActivity(new Intent(getActivity(), SettingActivity.class));
					break;
				default:
					break;
				}
			}
		});

		// adapter is a field, so it outlives the view. It is created once per fragment instance
		// and reused each time the view is rebuilt.
		if (adapter == null) {
			adapter = new MyAdapter();
		}
		listView.setAdapter(adapter);
		// A null or empty name leaves the label as the layout defines it.
		if (nickName != null && !nickName.equals("")) {
			tv_nickname.setText(nickName + "");
		}
	}

	private void findView() {
		listView = (ListView) inflate.findViewById(R.id.listview_aboutwe);
		tv_aboutme_yileiji = (TextView) inflate.findViewById(R.id.tv_aboutme_yileiji);
		tv_aboutwe_yue = (TextView) inflate.findViewById(R.id.tv_aboutwe_yue);
		tv_benyuelieji = (TextView) inflate.findViewById(R.id.tv_benyuelieji);
		tv_jinrishoujian = (TextView) inflate.findViewById(R.id.tv_jinrishoujian);
		tv_nickname = (TextView) inflate.findViewById(R.id.tv_nickname);
		tv_jinriweiqu = (TextView) inflate.findViewById(R.id.tv_jinriweiqu);
	}

	private MyAdapter adapter;

	/**
	 * Serves the fixed menu. getItem and getItemId return placeholders because the click listener
	 * uses only the position.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return icon.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler hodler = null;
			// A row is inflated and its two child views are looked up only when no recycled row is
			// offered. Recycled rows carry their holder in the tag, which skips the findViewById
			// calls.
			if (convertView == null) {
				hodler = new ViewHodler();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.listviewitem_aboutwe, null);
				hodler.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
				hodler.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}
			hodler.imgIcon.setImageResource(icon[position]);
			hodler.tvTitle.setText(title[position]);
			return convertView;
		}
	}

	/**
	 * Caches the two child views of one list row and is stored as that row's tag.
	 */
	class ViewHodler {
		ImageView imgIcon;
		TextView tvTitle;
	}

	/**
	 * Required by XListView.IXListViewListener; neither refresh nor paging does anything here.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.e("tag", "aboutFagmnt的onResume");
		// Fetches again on every resume, so the counts are current after returning from any of the
		// opened activities.
		getData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.e("tag", "aboutFagmnt的onHiddenChanged=" + hidden);
		// When fragments are toggled with show and hide, revealing one does not call onResume, so
		// this path fetches when hidden turns false.
		if (!hidden) {
			getData();
		}
	}

}
