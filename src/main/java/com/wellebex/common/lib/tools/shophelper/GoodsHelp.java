/*
 * Static facade over the favorites and cart holders: it forwards cart edits to ShopCar, sends
 * favorite add/remove, goods lookup and pay-detail requests through HttpTool, and opens the
 * detail, cart and payment screens. Each request puts its fields in a JSONObject, appends that
 * object's string to the query as params, and changes local state only in the success callback.
 * The detail screen gets its product through the static productDetails field, so toGoodDetail or
 * jumpToGoodDetail must set it before that screen reads it through getProductDetails. Several
 * methods cast the Context to Activity, so callers must pass an Activity.
 */
package com.wellebex.common.lib.tools.shophelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.PayDetails;
import com.wellebex.bean.ProductList.ProductVo;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.shophelper.shopHolder.FavourShop;
import com.wellebex.common.lib.tools.shophelper.shopHolder.ShopCar;
import com.wellebex.common.tip.dialog.CollectTipDialog;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.shop.car.ShopCarActivity;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.pay.PayShopOrderActivity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsHelp {

    /**
     * FavourShop.getInstance returns one lazily created instance, so the favorites edited here are
     * the same list other FavourShop users see.
     */
    private static FavourShop mFavourShop = FavourShop.getInstance();
    private static ShopCar mShopCar = ShopCar.getInstance();

    public static void addProductToBook(ProductVo product) {
        mShopCar.addProduct(product);
    }

    public static void delProductFromBook(ProductVo product) {
        mShopCar.delProduct(product);
    }

    /**
     * Asks the server to favorite the product for the logged-in user. Only on success is the
     * product flagged, added to the local favorites and the listener notified, and then a success
     * dialog is shown. The response body is not inspected, so any successful HTTP reply counts as
     * added.
     */
    public static void addToFavourite(final Context context,
            final ProductVo product, final onFavourChangeListener listener) {
        JSONObject param = new JSONObject();
        try {
            // A JSONException here is only printed, so the request still goes out with whichever
            // keys were already put.
            param.put("userId", BaseApplication.getLoginData().row.id);
            param.put("goodsId", product.id);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        final String URL = "https://shop.example/app/supply/addFavoriteNew.htm?params="
                + param.toString();
        LogUtils.d("minminmin", "add to favorite=" + URL);

        HttpTool.get(URL, new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                // The flag is set on the caller's object first; if the favorites list already
                // holds an entry with this id, addProduct re-flags that entry instead of storing
                // this object.
                product.isFavorite = true;
                mFavourShop.addProduct(product);
                if (listener != null) {
                    listener.onFavourChanged();
                }
                CollectTipDialog
                        .showCollectSuccessDialog((Activity) context);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d("minminmin", "error response = "
                        + error.getMessage());
                CollectTipDialog.showCollectFailueDialog(
                        (Activity) context,"收藏失败");
            }
        });
    }

    /**
     * Same flow as addToFavourite against the delete endpoint: on success the flag is cleared, the
     * entry is removed from the local favorites and the listener is notified.
     */
    public static void delFromFavourite(final Context context,
            final ProductVo product, final onFavourChangeListener listener) {

        JSONObject param = new JSONObject();
        try {
            param.put("userId", BaseApplication.getLoginData().row.id);
            param.put("goodsId", product.id);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String URL = "https://shop.example/app/supply/deleteFavorite.htm?params="
                + param.toString();
        LogUtils.d("minminmin", "delete from favorite=" + URL);

        HttpTool.get(URL, new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                product.isFavorite = false;
                mFavourShop.delProduct(product);
                if (listener != null) {
                    listener.onFavourChanged();
                }
                CollectTipDialog.showCollectSuccessDialog((Activity)context,"已取消收藏");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d("minminmin", "error response = "
                        + error.getMessage());
                CollectTipDialog.showCollectFailueDialog(
                        (Activity) context,"取消收藏失败");
            }
        });
    }

    /**
     * The product reaches the detail screen through the static productDetails field rather than
     * the Intent; only the cart's start price travels as an extra.
     */
    public static void toGoodDetail(Context context, ProductVo product) {
        Intent faIntent = new Intent();
        faIntent.putExtra("totalStartPrice", mShopCar.startPrice);
        productDetails = product;
        faIntent.setClass(context, CommodityDetailActivity.class);
        context.startActivity(faIntent);
    }

    /**
     * Looks up a product by id and shows a loading dialog until the response or error arrives. The
     * reply's goods field is parsed into a ProductVo and given the cart's booked count. If a
     * favorite with the same id exists, that entry is used instead. The result is stored in
     * productDetails and the detail screen opens. Nothing opens when parsing yields null.
     */
    public static void jumpToGoodDetail(final Context context, int goodsId) {
        final LoadingDialog dialog = new LoadingDialog((Activity) context,
                R.style.dialog);
        dialog.show();
        
        JSONObject param = new JSONObject();
        try {

            param.put("goodsId", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        final String GetUrl = "https://shop.example/app/supply/getBannerGoods.htm?params="
                + param.toString();

        LogUtils.w("minminmin", "GetUrl=" + GetUrl);

        HttpTool.post(GetUrl, new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.w("error response = " + error.getMessage());
                SomeTools.noNetorErrorToast(context);
                dialog.dismiss();

            }

            @Override
            public void onResponse(String response) {
                LogUtils.w("Response: " + response);
                dialog.dismiss();

                // Stays empty when the reply is not JSON or has no goods key; that case is only
                // logged, and parsing still runs on the empty string.
                String goodsInfo = "";
                try {
                    JSONObject resp = new JSONObject(response);
                    goodsInfo = resp.getString("goods");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("".equals(goodsInfo)) {
                    LogUtils.e("Parse JSON: product info does not find.");
                }

                Type productVoType = new TypeToken<ProductVo>() {
                }.getType();

                final List<ProductVo> favoriteList = mFavourShop.favoriteProducts;

                ProductVo productVo = HttpTool.parseJson(goodsInfo,
                        productVoType);

                if (null != productVo) {
                    LogUtils.w("Start detail view : "
                            + productVo.goodsName);

                    // Taken from the cart so the detail screen shows how many of this product are
                    // already booked.
                    int bookNumber = mShopCar
                            .getNumFormBook(productVo.id);
                    productVo.bookNumber = bookNumber;
                    
                    // When the id is favorited, the favorites entry replaces the parsed object, so
                    // the detail screen edits the same instance the favorites list holds, with
                    // that entry's own bookNumber.
                    for (int j = 0; j < favoriteList.size(); j++) {
                        if (productVo.id == favoriteList.get(j).id) {
                            productVo = favoriteList.get(j);
                            break;
                        }
                    }
                    
                    
                    Intent faIntent = new Intent();
                    faIntent.putExtra("totalStartPrice", mShopCar.startPrice);
                    productDetails = productVo;
                    faIntent.setClass(context, CommodityDetailActivity.class);
                    context.startActivity(faIntent);
                    
                }
            }
        });
    }

    /**
     * Started for a result with call_shopcar_request, so onPayActivityResult can start payment
     * when the cart returns result code 260.
     */
    public static void openShopCar(Context context) {
        Intent intent = new Intent(context, ShopCarActivity.class);
        
        intent.putExtra("totalStartPrice", mShopCar.startPrice);
        
        ((Activity) context).startActivityForResult(intent,
                call_shopcar_request);

        ((Activity) context).overridePendingTransition(R.anim.import_cart_show, R.anim.import_cart_hide);
    }

    public static List<ProductVo> getShopCarProducts() {
        return mShopCar.bookProducts;
    }

    /**
     * Before returning, every favorite whose id matches a cart product is swapped for the cart's
     * object, so booked counts agree between the two lists.
     */
    public static List<ProductVo> getFavourite() {
        SyncFavourite(mShopCar.getBookProducts());
        return mFavourShop.favoriteProducts;
    }

    /**
     * Request codes that onPayActivityResult dispatches on: 0x100 is 256 and 0x105 is 261.
     */
    public static final int call_shopcar_request = 0x100;
    public static final int main_request_pay= 0x105;

    /**
     * Requests balance-pay details for the logged-in user and the cart's total money. When the
     * parsed status is 200, the listener is told and PayShopOrderActivity starts for a result,
     * with the details in a bundle and oldOrder false. Other statuses do nothing, and network
     * errors notify the listener and show a toast.
     */
    public static void getPayData(Context context,
            final GetPayDataListener listener) {

        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
            params.put("totalPrice", mShopCar.getTotalMoney());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String GetUrl = "https://shop.example/app/supply/getBalancePay.htm?params="
                + params.toString();
        LogUtils.d("minminmin", "GetUrl=" + GetUrl);

        HttpTool.get(GetUrl, new HttpGetListener() {

            @Override
            public void onResponse(String response) {

                LogUtils.d("minminmin", "pay info resp=" + response);
                
                PayDetails payDetails = HttpTool.parseJson(response,
                        PayDetails.class);
                
                // payDetails is read directly, so the reply must parse to a non-null object.
                if (payDetails.status == 200) {
                    if (listener != null) {
                        listener.getPayDataSuccess();
                    }
                    
                    LogUtils.d("minminmin", "Pay Details : " + payDetails.toString());

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PayDetails", payDetails);

                    intent.putExtra("oldOrder", false);

                    intent.putExtra("bundle", bundle);

                    intent.setClass(context,
                            PayShopOrderActivity.class);
                    ((Activity) context).startActivityForResult(
                            intent, main_request_pay);

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.getPayDataError(error);
                }
                SomeTools.noNetorErrorToast(context);
            }
        });
    }

    /**
     * The caller forwards its onActivityResult here. Only the cart request with result code 260
     * acts, by calling getPayData with no listener; pay results take no action.
     */
    public static void onPayActivityResult(Context mActivity, int requestCode,
            int resultCode, Intent data) {

        switch (requestCode) {
            case main_request_pay:
                switch (resultCode) {
                    default:
                        break;
                }
                break;
            case call_shopcar_request:
                switch (resultCode) {

                    case 260:
                        GoodsHelp.getPayData(mActivity,
                                null);

                        break;
                }
                break;

        }

    }

    /**
     * Marks list items whose id appears among the favorites; items that do not match keep whatever
     * flag they already had.
     */
    public static void flagFavouriteProduct(List<ProductVo> list) {
        mFavourShop.flagFavouriteProduct(list);
    }

    public interface onFavourChangeListener {
        public void onFavourChanged();
    }

    public interface GetPayDataListener {
        public void getPayDataSuccess();

        public void getPayDataError(VolleyError error);
    }

    //同步收藏
    public static void SyncFavourite(List<ProductVo> list) {
        // Swaps each favorite for the same-id object in list; the favorites list must already
        // exist.
        mFavourShop.syncBookProduct(list);
    }

    //同步搜索页面商品
    public static void SyncSearchShop(List<ProductVo> list) {
        // Delegates to ShopCar.syncProduct, which decides how the list is changed.
        mShopCar.syncProduct(list);
    }

    /**
     * Shared handoff to the detail screen: toGoodDetail and jumpToGoodDetail set it, and
     * getProductDetails reads it.
     */
    public static ProductVo productDetails = null;

    //同步商品详情
    public static void SyncProductDetail() {
        // Replaces productDetails with the cart entry of the same id so the booked count matches
        // the cart. productDetails must be non-null here, or the id read throws
        // NullPointerException.
        for (int i = 0; i < mShopCar.bookProducts.size(); i++) {
            if (mShopCar.bookProducts.get(i).id == productDetails.id) {
                productDetails = mShopCar.bookProducts.get(i);
            }
        }
    }

    /**
     * Call this only after one of the detail launchers has set productDetails.
     */
    public static ProductVo getProductDetails() {
        SyncProductDetail();
        return productDetails;
    }

}
