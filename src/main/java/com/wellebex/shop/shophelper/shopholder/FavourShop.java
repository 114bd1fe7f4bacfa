/*
 * Keeps an in-memory list of the logged-in user's favourite goods in step with the server.
 * initFavourite loads the list. addToFavourite and deleteFromFavourite send a change; on status
 * 200 they update the local list before calling the OnHandleListener. syncFavourite and
 * getFavourGoodById read the list to flag search results and look up a favourite. The list stays
 * null until initFavourite's response or error arrives, so initFavourite should complete before
 * the others run.
 */
package com.wellebex.shop.shophelper.shopholder;

import com.android.volley.VolleyError;
import com.wellebex.bean.FavoriteGoodsInfo;
import com.wellebex.bean.Good;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavourShop {

	/**
	 * The single shared instance, created lazily in getInstance with a null check repeated inside
	 * the class lock.
	 */
	private static FavourShop mFavourShop;
	/**
	 * Null until initFavourite's callback runs. Every branch of that callback then assigns a list,
	 * empty when the request fails or returns no rows.
	 */
	List<Good> favouriteGoods;

	public static FavourShop getInstance() {
		if (mFavourShop == null) {
			synchronized (FavourShop.class) {
				if (mFavourShop == null) {
					mFavourShop = new FavourShop();
				}
			}
		}
		return mFavourShop;
	}

	/**
	 * Returns the cached list itself, so changes made by callers show up in every later read.
	 */
	public List<Good> getFavouriteGoods() {
		return favouriteGoods;
	}

	public void initFavourite() {
		JSONObject vObject = new JSONObject();
		try {
			// The user id is sent as a string here, while add and delete send it as a number.
			vObject.put("userId",
					BaseApplication.getLoginData().row.id + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpGetListener listener = new HttpGetListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				favouriteGoods = new ArrayList<Good>();
			}

			@Override
			public void onResponse(String json) {
				FavoriteGoodsInfo info = HttpTool.parseJson(json,
						FavoriteGoodsInfo.class);
				if (info.status == 200) {
					if (info.rows != null && info.rows.size() > 0) {
						favouriteGoods = info.rows;
					} else {
						favouriteGoods = new ArrayList<Good>();
					}
				} else {
					favouriteGoods = new ArrayList<Good>();
				}
			}
		};

		HttpTool.getNew(
				"https://shop.example/app/supply/getFavoritesNew.htm" + "?params=" + vObject.toString(),
				listener);
	}

	public void addToFavourite(final Good good, final OnHandleListener listener) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", BaseApplication.getLoginData().row.id);
			jsonObject.put("goodsId", good.goodsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpGetListener httpGetListener = new HttpGetListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onFailed();
			};

			@Override
			public void onResponse(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("status") == 200) {
						// The good goes to the front only once the list has loaded; before that
						// the server change is not mirrored locally. A malformed response calls
						// neither listener method.
						if (favouriteGoods != null) {
							favouriteGoods.add(0, good);
						}
						listener.onSuccess();
					} else {
						listener.onFailed();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		HttpTool.get("https://shop.example/app/supply/addFavoriteNew.htm" + "?params="
				+ jsonObject.toString(), httpGetListener);
	}

	public void deleteFromFavourite(final Good good,
			final OnHandleListener listener) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", BaseApplication.getLoginData().row.id);
			jsonObject.put("goodsId", good.goodsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpGetListener httpGetListener = new HttpGetListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onFailed();
			};

			@Override
			public void onResponse(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("status") == 200) {
						// List.remove matches by Good's equals, which is object identity unless
						// Good overrides it.
						favouriteGoods.remove(good);
						listener.onSuccess();
					} else {
						listener.onFailed();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		HttpTool.get("https://shop.example/app/supply/deleteFavorite.htm" + "?params="
				+ jsonObject.toString(), httpGetListener);
	}

	/**
	 * Sets isFavourite on each searched good whose goodsId appears among the favourites, and
	 * leaves the others unchanged. The flags are cleared only when the list is null or empty. For
	 * example, favourites {3} and results {3, 7} set 3 to true and leave 7's flag as it was.
	 */
	public void syncFavourite(List<Good> searchedGoods) {
		if (searchedGoods == null) {
			return;
		}
		if (favouriteGoods != null && favouriteGoods.size() > 0) {
			for (int m = 0; m < favouriteGoods.size(); m++) {
				for (int n = 0; n < searchedGoods.size(); n++) {
					if (searchedGoods.get(n).goodsId == favouriteGoods.get(m).goodsId) {
						searchedGoods.get(n).isFavourite = true;
					}
				}
			}
		} else {
			for (int i = 0; i < searchedGoods.size(); i++) {
				searchedGoods.get(i).isFavourite = false;
			}
		}
	}

	/**
	 * Linear search by goodsId. Returns null when there is no match or the list has not loaded.
	 */
	public Good getFavourGoodById(int goodId) {
		if (favouriteGoods != null) {
			for (int i = 0; i < favouriteGoods.size(); i++) {
				if (favouriteGoods.get(i).goodsId == goodId) {
					return favouriteGoods.get(i);
				}
			}
		}
		return null;
	}
}
