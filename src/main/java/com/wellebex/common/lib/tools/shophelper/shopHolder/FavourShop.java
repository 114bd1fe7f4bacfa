/*
 * Keeps the in-memory list of the user's favorite products and the isFavorite flags on product
 * objects. getFavoriteData fills the list from the server, and addProduct and delProduct edit it
 * after GoodsHelp's requests succeed. flagFavouriteProduct, resetIsFavour and syncBookProduct
 * align other product lists with it by id. favoriteProducts starts null and is created lazily only
 * by the flag, add and delete methods, so isFavorite, syncBookProduct and resetIsFavour rely on it
 * already existing.
 */
package com.wellebex.common.lib.tools.shophelper.shopHolder;

import com.android.volley.VolleyError;
import com.wellebex.bean.FavoriteList;
import com.wellebex.bean.ProductList;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavourShop extends BaseShopHolder {

    /**
     * Public, and replaced wholesale by getFavoriteData, so a caller holding an earlier reference
     * keeps the previous list.
     */
    public List<ProductList.ProductVo> favoriteProducts;
    private static FavourShop mFavourShop = null;

    /**
     * Creates the single instance on the first call and takes the lock only while it is still
     * null.
     */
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
     * Matches by id only, not by object identity.
     */
    public boolean isFavorite(ProductList.ProductVo product) {
        for (int i = 0; i < favoriteProducts.size(); i++) {
            if (product.id == favoriteProducts.get(i).id) {
                return true;
            }
        }
        return false;
    }

    public void flagFavouriteProduct(List<ProductList.ProductVo> list) {
        if (favoriteProducts == null) {
            favoriteProducts = new ArrayList<ProductList.ProductVo>();
        }
        // The list is created before this early return, so even a call with an empty list leaves
        // favoriteProducts non-null.
        if (null == list || list.size() == 0) {
            return;
        }

        for (int i = 0; i < favoriteProducts.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).id == favoriteProducts.get(i).id) {
                    list.get(j).isFavorite = true;
                }
            }
        }
    }

    @Override
    public void addProduct(ProductList.ProductVo product) {
        if (favoriteProducts == null) {
            favoriteProducts = new ArrayList<ProductList.ProductVo>();
        }
        if (product == null) {
            return;
        }

        // When the id is already stored, the stored entry is re-flagged and the passed object is
        // not added, so this method never adds a second entry with the same id.
        boolean isAdd = false;
        for (int i = 0; i < favoriteProducts.size(); i++) {
            if (product.id == favoriteProducts.get(i).id) {
                favoriteProducts.get(i).isFavorite = true;
                isAdd = true;
            }
        }

        if (!isAdd) {
            favoriteProducts.add(product);
        }
    }

    @Override
    public void delProduct(ProductList.ProductVo product) {
        if (favoriteProducts == null) {
            favoriteProducts = new ArrayList<ProductList.ProductVo>();
        }

        if (product == null) {
            return;
        }

        // The flag is cleared on the stored object before removal, so any other list sharing that
        // object sees it as not favorited.
        for (int i = 0; i < favoriteProducts.size(); i++) {
            if (product.id == favoriteProducts.get(i).id) {
                favoriteProducts.get(i).isFavorite = false;
                favoriteProducts.remove(i);
            }
        }
    }

    /**
     * Copies bookNumber from the favorite with the same id onto the passed product; the favorites
     * list itself is not changed.
     */
    @Override
    public void updateProduct(ProductList.ProductVo product) {
        if (product == null || favoriteProducts == null) {
            return;
        }
        for (ProductList.ProductVo favorProduct : favoriteProducts) {
            if (product.id == favorProduct.id)
                product.bookNumber = favorProduct.bookNumber;
        }

    }

    /**
     * Loads the logged-in user's favorites. On a non-empty reply, goodsList replaces
     * favoriteProducts with every item flagged favorite, or an empty list when goodsList is
     * absent. Empty replies and errors leave the current list untouched.
     */
    public void getFavoriteData() {

        JSONObject param = new JSONObject();
        try {
            param.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String GetUrl = "https://shop.example/app/supply/getFavorites.htm?params="
                + param.toString();
        LogUtils.d("minminmin", "getFavoriteData=" + GetUrl);

        HttpTool.get(GetUrl, new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                LogUtils.d("Mass", "Favorite Response: " + response);
                if (response != null && !"".equals(response)) {
                    FavoriteList favoriteList = HttpTool.parseJson(response,
                            FavoriteList.class);
                    List<ProductList.ProductVo> list = favoriteList.goodsList;
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isFavorite = true;
                        }

                        favoriteProducts = list;
                    } else {
                        favoriteProducts = new ArrayList<ProductList.ProductVo>();
                    }

                } else {
                    LogUtils.d("Mass", "Favorite Response No Data.");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d("minminmin", "error response = "
                        + error.getMessage());
            }
        });
    }

//同步收藏的商品
    public void syncBookProduct(List<ProductList.ProductVo> list) {
        // Replaces each favorite with the same-id object from list, such as the cart's copy, so
        // both lists share one instance and its bookNumber.
        for (int i = 0; i < favoriteProducts.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (favoriteProducts.get(i).id == list.get(j).id) {
                    favoriteProducts.set(i, list.get(j));
                }
            }
        }
    }

    //将返回结果的收藏是否的重置
    public void resetIsFavour(List<ProductList.ProductVo> list) {

        // Each item is cleared first, then set true on the first id match. With no favorites the
        // inner loop never runs, so every item ends false. Example: favorite ids [3, 7] and list
        // ids [7, 9] give 7 true and 9 false.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isFavorite = false;
            for (int j = 0; j < favoriteProducts.size(); j++) {
                if (list.get(i).id == favoriteProducts.get(j).id) {
                    list.get(i).isFavorite = true;
                    break;
                } else if (j == favoriteProducts.size() - 1) {
                    list.get(i).isFavorite = false;
                }
            }
        }
    }

}
