/*
 * Opens product screens from a good. locateGood asks the server for the good's row position within
 * its supplier's stall, then starts StallDetailActivity scrolled to it. getCommodityDetail fetches
 * a product's detail and starts CommodityDetailActivity with it. Both methods put the request
 * parameters into a JSON object appended to the URL, and start the activity only inside the
 * response callback, so navigation waits for the reply.
 */
package com.wellebex.shop.shophelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.wellebex.bean.Good;
import com.wellebex.bean.ProductDetailBean;
import com.wellebex.bean.StallInfo;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.StallDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopHelper {

	public static void locateGood(final Context context, Good good) {
		final Intent intent = new Intent(context, StallDetailActivity.class);
		intent.putExtra("supplierId", good.supplierId);
		// Stall is an inner class of StallInfo, so an outer instance is built just to create it;
		// only the supplier id and name are filled in.
		StallInfo.Stall par = new StallInfo().new Stall();
		par.supplierId = good.supplierId;
		par.supplierName = good.supplierName;
		intent.putExtra("stalls", par);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("supplierId", good.supplierId);
			jsonObject.put("goodsId", good.goodsId);
			// typeId takes priority over goodsType. For example, typeId 0 with goodsType 5 sends
			// "5", and both zero send "0". The response handler uses the same fallback to pick
			// locationType.
			if (good.typeId != 0) {
				jsonObject.put("typeId", String.valueOf(good.typeId));
			} else if (good.goodsType != 0) {
				jsonObject.put("typeId", String.valueOf(good.goodsType));
			} else {
				jsonObject.put("typeId", "0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpTool.get("https://shop.example/app/supply/getGoodsPosition.htm" + "?params="
				+ jsonObject.toString(), new HttpGetListener() {

			@Override
			public void onResponse(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					// Only status 200 opens the stall. Any other status shows the server's info
					// text as a long toast instead.
					if (jsonObject.getInt("status") == 200) {
						intent.putExtra("locationRow",
								jsonObject.getInt("row"));
						if (good.typeId != 0) {
							intent.putExtra("locationType", good.typeId);
						} else if (good.goodsType != 0) {
							intent.putExtra("locationType", good.goodsType);
						} else {
							intent.putExtra("locationType", 0);
						}
						context.startActivity(intent);
					} else {
						String info = jsonObject.getString("info");
						ToastUtils.showLongToast(context, info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};

			// Network errors are ignored, so the user stays on the current screen with no message.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	private static void getCommodityDetail(final Context context,
			int commodityId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("goodsId", commodityId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpTool.post("https://shop.example/app/supply/getGoodsDetail.htm" + "?params="
				+ jsonObject.toString(), new HttpGetListener() {

			@Override
			public void onResponse(String json) {
				final ProductDetailBean rawData = HttpTool.parseJson(json,
						ProductDetailBean.class);
				// The detail object under row is passed on as a Serializable extra keyed
				// "commodityDetail".
				ProductDetailBean.Detail commodityDetail = rawData.row;
				Bundle bundle = new Bundle();
				bundle.putSerializable("commodityDetail", commodityDetail);
				Intent intent = new Intent(context, CommodityDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

}
