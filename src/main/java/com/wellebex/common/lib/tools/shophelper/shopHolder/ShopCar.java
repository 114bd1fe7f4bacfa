/*
 * Holds one shared shopping cart for the whole process. addProduct and delProduct step a product's
 * bookNumber within 0..99 and copy it onto the cart entry with the same id. Each then recomputes
 * totalMoney and notifies every registered OnBookChangeListener. Cart entries and product objects
 * shown elsewhere are matched by id, so updateProduct and syncProduct copy counts or whole entries
 * between lists. scanLimitation, handleEnoughBuy and getTotalMoney price items at discountPrice
 * when useOrigdDisc is positive, while totalMoney always uses originalPrice.
 */
package com.wellebex.common.lib.tools.shophelper.shopHolder;

import android.app.Activity;
import android.text.TextUtils;

import com.wellebex.bean.ProductList;
import com.wellebex.bean.ProductTypeList;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.tip.dialog.MsgDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopCar extends BaseShopHolder {
    /**
     * Created lazily by getInstance; the constructor is private, so every instance method runs on
     * this object.
     */
    private static ShopCar mShopCar;
    /**
     * addProduct appends only when no entry has the same id; setBookProducts replaces the whole
     * list.
     */
    public ArrayList<ProductList.ProductVo> bookProducts = new ArrayList<>();
    private List<OnBookChangeListener> onBookChangeListenerList;
    /**
     * Sum of bookNumber * originalPrice over the cart, refreshed by updatePrice after each
     * mutating call; discounts are not applied here.
     */
    public double totalMoney = 0d;
    public double startPrice;// 起送价，取自"全部"这个商圈类别

    private ShopCar() {

    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both passed it from each constructing one.
     */
    public static ShopCar getInstance() {
        if (mShopCar == null) {
            synchronized (ShopCar.class) {
                if (mShopCar == null) {
                    mShopCar = new ShopCar();
                }
            }
        }
        return mShopCar;
    }

    @Override
    public void addProduct(ProductList.ProductVo product) {
        if (product == null) {
            return;
        }
        // A negative count becomes 1, 99 or more stays 99, anything else goes up by one; e.g. 98
        // becomes 99, and another call leaves it at 99.
        if (product.bookNumber < 0) {
            product.bookNumber = 1;
        } else if (product.bookNumber >= 99) {
            product.bookNumber = 99;
        } else {
            product.bookNumber++;
        }
        //如果已经存在了，那么更新
        boolean isNew = true;
        // The argument and the cart entry may be different objects with the same id, so the new
        // count is copied onto each matching entry and clamped to 0..99 again.
        for (ProductList.ProductVo item : bookProducts) {
            if (product.id == item.id) {
                item.bookNumber = product.bookNumber;
                item.bookNumber = Math.min(item.bookNumber, 99);
                item.bookNumber = Math.max(item.bookNumber, 0);
                isNew = false;
            }
        }
        //如果不曾存在，那么添加到购物车里面
        if (isNew) {
            // The argument object itself is stored, so later changes to its bookNumber show up in
            // the cart.
            bookProducts.add(product);
        }
        // The total is recomputed before notifying so listeners receive the updated totalMoney.
        updatePrice();
        notifyBookProduceChange();
    }

    @Override
    public void delProduct(ProductList.ProductVo product) {
        // Zero or less becomes 0, above 99 becomes 99, otherwise the count drops by one; e.g. 1
        // becomes 0, which triggers removal below.
        if (product.bookNumber <= 0) {
            product.bookNumber = 0;
        } else if (product.bookNumber > 99) {
            product.bookNumber = 99;
        } else {
            product.bookNumber--;
        }
        //如果减少到0，那么从book里面删除
        for (ProductList.ProductVo item : bookProducts) {
            if (product.id == item.id) {
                item.bookNumber = product.bookNumber;
            }
        }
        if (product.bookNumber <= 0) {
            // Removal matches by id, as addProduct does.
            for (int i = getBookProducts().size() - 1; i >= 0; i--) {
                if (getBookProducts().get(i).id == product.id) {
                    getBookProducts().remove(i);
                }
            }
        }
        updatePrice();
        notifyBookProduceChange();
    }

    @Override
    public void updateProduct(ProductList.ProductVo product) {
        if (product == null) {
            return;
        }
        // Copies in the opposite direction from addProduct: the cart's count overwrites the
        // argument's, which is left unchanged when no entry has that id.
        for (ProductList.ProductVo item : bookProducts) {
            if (product.id == item.id) {
                product.bookNumber = item.bookNumber;
            }
        }
    }

    /**
     * Returns the count of the first entry with the given id, or 0 when the cart is empty or
     * nothing matches; each lookup is logged.
     */
    public int getNumFormBook(int id){
        if(bookProducts!=null && bookProducts.size()!= 0){
            int len = bookProducts.size();
            ProductList.ProductVo productVo;
            for(int i = 0 ; i < len ;i++){
                productVo = bookProducts.get(i);
                if(productVo.id == id){
                    LogUtils.e("name:" + productVo.goodsName + ";num:" +productVo.bookNumber);

                    return bookProducts.get(i).bookNumber;
                }
            }
            LogUtils.e("无法查询到id :" + id);
        }
        return 0;
    }
    /**
     * 注册一个商品变更的监听器
     */
    public void regiestBookProductListener(OnBookChangeListener bookProductChangeListener) {
        if (onBookChangeListenerList == null) {
            onBookChangeListenerList = new ArrayList<>();
        }
        onBookChangeListenerList.add(bookProductChangeListener);
    }

    public void unRegiestBookProduceListener(OnBookChangeListener bookProductChangeListener) {
        onBookChangeListenerList.remove(bookProductChangeListener);
    }

    /**
     * Listeners receive the number of entries, not the summed quantities, together with
     * totalMoney, in registration order.
     */
    private void notifyBookProduceChange() {
        if (onBookChangeListenerList != null && onBookChangeListenerList.size() > 0) {
            for (int i = 0; i < onBookChangeListenerList.size(); i++) {
                onBookChangeListenerList.get(i).onBookProductChange(bookProducts.size(), totalMoney);
            }
        }
    }

    /**
     * E.g. entries 3 x 2.5 and 1 x 4.0 give totalMoney 11.5.
     */
    private void updatePrice() {
        double total = 0;
        for (ProductList.ProductVo product : bookProducts) {
            total += product.bookNumber * product.originalPrice;
        }
        totalMoney = total;
    }

    public ArrayList<ProductList.ProductVo> getBookProducts() {
        return bookProducts;
    }

    /**
     * The list is adopted and totalMoney is recomputed; a list that is not an ArrayList makes the
     * cast below throw.
     */
    public void setBookProducts(List bookProducts) {
        // The list is adopted and totalMoney is recomputed. A list that is not an ArrayList
        // makes this cast throw.
        this.bookProducts = (ArrayList) bookProducts;
        updatePrice();
        notifyBookProduceChange();
    }

    //判断各个商品分类是否达到起送价
    public boolean scanLimitation(Activity activity, double totalPrice) {
        // totalPrice comes from the caller, not from totalMoney. The overall minimum is checked
        // first, then each type; the first failure shows a dialog and returns false.
        ArrayList<ProductList.ProductVo> list = getBookProducts();
        if (list == null) {
            return false;
        }
        ShopCar shopCar = ShopCar.getInstance();
        LogUtils.e("总金额：" + totalPrice + ";限制金额：" + shopCar.startPrice);
        if (totalPrice < shopCar.startPrice) {
            showTip(activity, "总金额不足 ¥" + shopCar.startPrice + "，无法提交！");
            return false;
        }
        if (shopCar.types != null) {
            // Entries 0 and 1 of types are not checked.
            for (int i = 2; i < shopCar.types.size(); i++) {
                ProductTypeList.ProductTypeVo type = shopCar.types.get(i);

                double typeContainer = 0.0f;
                for (int j = 0; j < list.size(); j++) {
                    ProductList.ProductVo product = list.get(j);
                    if (product.goodsType == type.id) {
                        if (product.useOrigdDisc > 0)
                            typeContainer = typeContainer + product.bookNumber * product.discountPrice;
                        else
                            typeContainer = typeContainer + product.bookNumber * product.originalPrice;
                    }
                }
                LogUtils.e("minminmin", type.typeName + "类别 ¥" + (int) type.startPrice + "，¥" + typeContainer + "判断");
                if (type.startPrice > 0) {
                    // A type blocks submission only when it has goods (subtotal above 0.05) but
                    // less than its positive startPrice; e.g. startPrice 20 with subtotal 15
                    // fails, while subtotal 0 passes.
                    if ((typeContainer < type.startPrice) && typeContainer > 0.05) {
                        showTip(activity, type.typeName + "类别不足 ¥" + (int) type.startPrice + "，无法提交！");
                        return false;
                    }
                    LogUtils.e("minminmin", type.typeName + "类别 ¥" + (int) type.startPrice + "，¥" + typeContainer + "OK");
                }
            }
        }

        return true;
    }

    public double getTotalMoney() {
        ArrayList<ProductList.ProductVo> list = ShopCar.getInstance().getBookProducts();
        double money = 0;
        for (ProductList.ProductVo product : list) {
            if (product.useOrigdDisc > 0)
                money += product.bookNumber * product.discountPrice;
            else
                money += product.bookNumber * product.originalPrice;
        }
        // Rounds to two decimals: e.g. 3 x 3.333 = 9.999, times 100 is 999.9, Math.round gives
        // 1000, so 10.0 is returned.
        return Math.round(money * 100) / 100.0;
    }

    //清空购物车
    public void clearAll() {
        // Counts on the entry objects are set to 0 before the list is emptied, so any other list
        // holding the same objects reads 0.
        for (ProductList.ProductVo productVo : bookProducts) {
            productVo.bookNumber = 0;
        }
        bookProducts.clear();
        updatePrice();
        notifyBookProduceChange();
    }

    //计算这个商区还需要购买多少钱
    public double handleEnoughBuy(String typeName, ArrayList<ProductList.ProductVo> bookProducts) {
        // Takes the startPrice of the type whose name matches (the last match wins) and totals the
        // given products. It returns the shortfall, or -1 once the total reaches it; e.g.
        // startPrice 30 and subtotal 18 give 12.
        double sjPrice = 0.0f;
        double price = 0.0f;
        if (mShopCar.types != null && mShopCar.types.size() > 0) {
            int size = mShopCar.types.size();
            if (mShopCar.types.size() > 0) {
                for (int i = 0; i < size; i++) {
                    ProductTypeList.ProductTypeVo type = mShopCar.types.get(i);
                    if (TextUtils.equals(typeName, type.typeName)) {
                        sjPrice = type.startPrice;
                    }
                }
            }
        }
        if (bookProducts != null && bookProducts.size() > 0) {
            int size = bookProducts.size();
            for (int i = 0; i < size; i++) {
                ProductList.ProductVo product = bookProducts.get(i);
                double p;
                if (product.useOrigdDisc > 0) {
                    p = product.discountPrice;
                } else {
                    p = product.originalPrice;
                }
                price += p * product.bookNumber;
            }
        }
        LogUtils.e("abc", "起送价：" + sjPrice + "; price:" + price);
        // With no matching type the threshold stays 0, so any non-negative total returns -1.
        if (price >= sjPrice) {
            return -1;
        }
        return sjPrice - price;
    }

    public void showTip(Activity activity, String message) {
        new MsgDialog(activity, null, message, false).show();
    }

    /**
     * Compares totalMoney, which ignores discounts, with the overall startPrice.
     */
    public boolean isEnoughPrice() {
        if (totalMoney >= startPrice) {
            return true;
        }
        return false;

    }

    /**
     * The first matching type sets startPrice; if none matches, it keeps its previous value.
     */
    public void computeStartPrice(ArrayList<ProductTypeList.ProductTypeVo> types) {
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).typeName.equals("全部")) {
                startPrice = types.get(i).startPrice;
                break;
            }
        }
    }

    //同步productvo
    public void syncProduct(List<ProductList.ProductVo> List) {

        // Replaces each element of the given list that shares an id with a cart entry by that cart
        // object, so both lists then share the object and its bookNumber.
        for (int i = 0; i < bookProducts.size(); i++) {
            for (int j = 0; j < List.size(); j++) {

                if (List.get(j).id == bookProducts.get(i).id) {

                    List.set(j, bookProducts.get(i));
                }
            }
        }

    }

}
