/*
 * Keeps an in-memory shopping cart as one shared instance, grouping goods per stall in two
 * parallel lists: goods.get(i) holds the lines bought from stalls.get(i), and the code keeps them
 * aligned by adding, swapping and removing at matching indexes. updateShopCarGoods and the remove
 * methods change the cart, and most changes then write both lists as JSON to SharedPreferences
 * under keys prefixed by the logged-in user's id; initShopCar reads them back. Selection lives in
 * each Good's isCheck flag, mirrored into checkStatus per line and into checkGoods/checkStalls for
 * one stall chosen by setPosition. Totals and minimum-order checks are computed on demand from
 * these lists.
 */
package com.wellebex.shop.shophelper.shopholder;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellebex.bean.Good;
import com.wellebex.bean.ShopCarApaterCheckBoxBean;
import com.wellebex.bean.StallInfo;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getInstance returns the one shared cart that all callers read and change.
 */
public class ShopCar {

    /**
     * Created lazily by getInstance and then reused; nothing here resets it.
     */
    private static ShopCar mShopCar;

    /**
     * Cart lines grouped per stall; the outer index matches the stall's index in stalls, so code
     * that moves or drops an entry in one list does the same in the other.
     */
    private List<List<Good>> goods;
    /**
     * 店铺
     */
    private List<StallInfo.Stall> stalls;
    /**
     * Stall of the goods being added, set by updateShopCarGoods from allStalls and read by
     * setStallid and by the next update of a good with supplierId 0; it is null when no stall in
     * allStalls has the id.
     */
    public static StallInfo.Stall nowStalls;
    /**
     * 被选中的商品
     */
    private List<List<Good>> checkGoods;
    /**
     * 被选中的店铺
     */
    private List<StallInfo.Stall> checkStalls;

    /**
     * 记录选中状态
     */
    private Map<Integer, ShopCarApaterCheckBoxBean> checkStatus;

    /**
     * Created on the first registration; notifyGoodsChange does nothing while it is null.
     */
    private List<onGoodsChangeListener> listeners;

    /**
     * Stall index used by getCheckGoods; set it through setPosition before calling that method.
     */
    private int position;

    /**
     * 所有店铺信息
     */
    private List<StallInfo.Stall> allStalls;


    /**
     * Rebuilds checkStatus from the current isCheck flags, then returns the stall list left by the
     * last initCheckGoods call, which stays null until one has run.
     */
    public List<StallInfo.Stall> getCheckStalls() {
        initCheckStatus();
        return checkStalls;
    }

    public List<List<Good>> getCheckGoods() {
        // goodsToCheckAgain holds the filter from the last initCheckGoods(int, List). It is used for
        // exactly one rebuild and then cleared, so the next call falls back to the checked goods
        // of position.
        if (goodsToCheckAgain.size() > 0) {
            initCheckGoods(position,goodsToCheckAgain);
            goodsToCheckAgain.clear();
        } else {
            initCheckGoods(position);
        }
        // The same checkGoods object is returned each time; later rebuilds clear and refill it.
        return checkGoods;

    }


    /**
     * Before returning the cart stalls, copies both discount thresholds and amounts from the
     * allStalls entry with the same supplierId onto each cart stall. Null entries in stalls are
     * skipped; with either list null the cart stalls are returned unchanged.
     */
    public List<StallInfo.Stall> getShopCarStalls() {
        if(stalls!=null&&allStalls!=null){
            int alllen=allStalls.size();
            int stalllen=stalls.size();
            for(int i=0;i<alllen;i++){
                StallInfo.Stall allstall=allStalls.get(i);
                int allid=allstall.supplierId;
                for(int j=0;j<stalllen;j++){
                    if(stalls.get(j)!=null){

                        StallInfo.Stall stall=stalls.get(j);
                        int sid=stall.supplierId;
                        if(allid==sid){
                            stall.discountCondition=allstall.discountCondition;
                            stall.discountAmount=allstall.discountAmount;
                            stall.discountCondition2=allstall.discountCondition2;
                            stall.discountAmount2=allstall.discountAmount2;

                        }
                    }

                }
            }
        }
        return stalls;
    }


    /**
     * Replaces the catalogue used by getStallById and getShopCarStalls; initShopCar appends to
     * whatever list is held here.
     */
    public void setAllStalls(List<StallInfo.Stall> allStalls) {
        this.allStalls = allStalls;
    }

    /**
     * Linear search by supplierId; returns the first match, or null when allStalls is null, empty
     * or has no such id.
     */
    public StallInfo.Stall getStallById(int stallid) {

        if (allStalls == null || allStalls.size() == 0) {
            return null;
        }
        for (int i = 0; i < allStalls.size(); i++) {
            if (allStalls.get(i).supplierId == stallid) {
                return allStalls.get(i);
            }
        }
        return null;
    }

    /**
     * Empties the in-memory stall and goods lists and blanks both stored keys of the logged-in
     * user; checkGoods, checkStalls and checkStatus are left as they are.
     */
    public void cleanAll(Context context) {
        if (stalls != null)
            stalls.clear();
        if (goods != null)
            goods.clear();
        SharedPreferencesUtils.setParam(context, BaseApplication.getLoginData().row.id+"shopcargoods", "");
        SharedPreferencesUtils.setParam(context, BaseApplication.getLoginData().row.id+"shopstalls", "");
    }

    public List<List<Good>> getShopCarGoods() {
        return goods;
    }

    /**
     * The null check is repeated inside the lock so a thread that waited on it does not create a
     * second instance after another thread has just created one.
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

    /**
     * Filter saved by initCheckGoods(int, List) when it matched something; getCheckGoods uses it
     * once and clears it. It is appended to, so two such calls before getCheckGoods combine both
     * filters.
     */
    private List<Good> goodsToCheckAgain = new ArrayList<>();

    /**
     * 更新购物车中的商品  商品未设置店铺id时使用当前店铺
     */
    public void updateShopCarGoods(Context context, Good ac, boolean isJiesuanActivity) {
        // The lists are created on first use, so a cart never loaded by initShopCar can still take
        // goods.
        if (stalls == null) {
            stalls = new ArrayList<>();
        }
        if (goods == null) {
            goods = new ArrayList<>();
        }
        // A good with supplierId 0 goes into the stall already held in nowStalls, so nowStalls
        // must be set beforehand in that case; either way the stall object is taken from
        // allStalls.
        int gstallid = ac.supplierId;
        if (gstallid != 0) {
            nowStalls = getStallById(gstallid);
        } else {
            nowStalls = getStallById(nowStalls.supplierId);
        }

        // A new stall goes to the front of stalls and its first good is marked checked; the goods
        // list is added at index 0 only when buyNumber is above 0.
        if (!stalls.contains(nowStalls)) {
            stalls.add(0, nowStalls);
            List<Good> goodss = new ArrayList<>();
            ac.isCheck = true;
            if (ac.buyNumber > 0) {

                goodss.add(ac);

                goods.add(0, goodss);
            }
        } else {
            //购物车中已存在该店铺
            int stallposition = stalls.indexOf(nowStalls);
            List<Good> goodss = goods.get(stallposition);
            // Scans the stall's lines from the end, so the i == 0 branch below runs only after no
            // line matched goodsId. An empty list skips the loop, so nothing is added in that
            // case.
            for (int i = goodss.size() - 1; i >= 0; i--) {
                if (goodss.get(i).goodsId == ac.goodsId) {
                    if (ac.buyNumber > 0) {
                        // The caller's object replaces the stored line, so its buyNumber and other
                        // fields become the cart's.
                        goodss.set(i, ac);
                        //更新stalls 和 goods
                        //用当前店铺将第一位挤走
                        StallInfo.Stall stalls0 = stalls.get(0);
                        // Swaps this stall with the one at index 0 rather than moving it: with
                        // stalls [A, B, C] and an update to C at 2, stalls becomes [C, B, A].
                        // goods is swapped at the same two indexes so both lists stay aligned.
                        stalls.set(0, stalls.get(stallposition));
                        stalls.set(stallposition, stalls0);
                        //集合内的集合位置，第一位和 当前店铺集合交替
                        List<Good> goodss0 = goods.get(0);
                        goods.set(0, goods.get(stallposition));
                        goods.set(stallposition, goodss0);
                    } else {
                        // A quantity of 0 or less removes the line only on the settlement screen;
                        // elsewhere the stored line stays unchanged. remove(ac) goes by Good
                        // equality, and an emptied stall is dropped from both lists.
                        if (isJiesuanActivity) {
                            goods.get(stallposition).remove(ac);
                            if (goods.get(stallposition).size() == 0) {
                               goods.remove(stalls.indexOf(nowStalls));
                             stalls.remove(nowStalls);
                            }
                        }
                    }
                    // This path notifies before saving and returns, skipping the save and notify
                    // at the end of the method.
                    notifyGoodsChange();
                    saveGoodsToLocal(context);
                    return;//如果商品已添加，则直接返回
                } else if (i == 0) {
                    //该店铺中还没有这个商品，作为新商品加入
                    ac.isCheck = true;
                    // The unseen good goes to the front of its stall's list, marked checked,
                    // whatever its buyNumber; the loop then ends because i has reached 0.
                    goodss.add(0, ac);
                    //更新stalls 和 goods
                    //用当前店铺将第一位挤走
                    StallInfo.Stall stalls0 = stalls.get(0);
                    // Same front swap as above, so the stall just added to appears first.
                    stalls.set(0, stalls.get(stallposition));
                    stalls.set(stallposition, stalls0);
                    //集合内的集合位置，第一位和 当前店铺集合交替
                    List<Good> goodss0 = goods.get(0);
                    goods.set(0, goods.get(stallposition));
                    goods.set(stallposition, goodss0);
                }
            }
        }
        saveGoodsToLocal(context);
        notifyGoodsChange();
    }

    /**
     * 得到指定店铺是否已经全选
     */
    public boolean isAllCheck(int position) {
        // Only isCheck is consulted, not buyNumber, and a stall with an empty list counts as fully
        // checked. position must be a valid index into goods.
        if (goods == null || goods.size() == 0) {
            return false;
        }

        int goodslen = goods.get(position).size();
        for (int j = 0; j < goodslen; j++) {

            Good good = goods.get(position).get(j);
            boolean isCheck = good.isCheck;
            if (!isCheck) {
                return false;
            }
        }
        return true;
    }

    private boolean hasGoods() {
        return !(goods == null || goods.size() == 0);
    }

    /**
     * 得到某个店铺选中商品的总价
     */
    public double getStallGoodsPrice(StallInfo.Stall stall) {
        if (!hasGoods()) {
            return 0;
        }
        double pricesAll = 0;
        if (stalls.contains(stall)) {
            int index = stalls.indexOf(stall);
            List<Good> goodss = goods.get(index);
            if (goodss == null || goodss.size() <= 0) {
                return 0;
            }
            int numsAll = 0;
            for (int i = 0; i < goodss.size(); i++) {

                Good g = goodss.get(i);
                if(g.buyNumber>0&&g.isCheck){
                    // numsAll holds only this line's quantity; it is reassigned per line, not
                    // accumulated.
                    numsAll  =  g.buyNumber;
                    double price = g.price;
                    pricesAll = pricesAll + numsAll * price;
                }

            }
        }
        return pricesAll;
    }

    /**
     * 得到某个店铺的商品总价
     */
    public double getAllStallGoodsPrice(StallInfo.Stall stall) {
        if (!hasGoods()) {
            return 0;
        }
        // Unlike getStallGoodsPrice this ignores isCheck and uses sellPrice, summing every line
        // with buyNumber above 0 whose isFlow is 0.
        double pricesAll = 0;
        if (stalls.contains(stall)) {
            int index = stalls.indexOf(stall);
            List<Good> goodss = goods.get(index);
            if (goodss == null || goodss.size() <= 0) {
                return 0;
            }
            int numsAll = 0;
            for (int i = 0; i < goodss.size(); i++) {

                Good g = goodss.get(i);
                if (g.buyNumber > 0 && g.isFlow == 0) {//去掉流量商品
                    numsAll = g.buyNumber;
                    double sellPrice = g.sellPrice;
                    pricesAll = pricesAll + numsAll * sellPrice;

                }

            }
        }
        return pricesAll;
    }

    /**
     * 得到是否每个店铺都满足起送价
     */
    public boolean isAllStallEnough() {
        if (stalls == null) {
            return false;
        }

        // Each stall's checked total from getStallGoodsPrice must reach its startPrice; a stall
        // with startPrice 20 and total 18 gives false. True is returned on the last index, so an
        // empty stalls list falls through to false.
        for (int i = 0; i < stalls.size(); i++) {
            double sprice = stalls.get(i).startPrice;
            double price = getStallGoodsPrice(stalls.get(i));
            if (!(price >= sprice)) {
                return false;
            }
            if (i == stalls.size() - 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isAllCheckStallEnough() {
        if (checkStalls == null) {
            return false;
        }

        // Same check over the stalls from the last initCheckGoods; each total is still looked up
        // in stalls and counts every checked line of that stall, not only the lines held in
        // checkGoods.
        for (int i = 0; i < checkStalls.size(); i++) {
            double sprice = checkStalls.get(i).startPrice;
            double price = getStallGoodsPrice(checkStalls.get(i));
            if (!(price >= sprice)) {
                return false;
            }
            if (i == checkStalls.size() - 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * 同步商品的购买数目
     */
    public void syncGoodsBuyNumber(List<Good> response) {
        // Copies cart quantities onto the given goods by goodsId, taking the first cart line with
        // that id; goods not in the cart get 0.
        for (int i = 0; i < response.size(); i++) {
            Good shopCarGood = getGoodById(response.get(i).goodsId);
            if (shopCarGood != null) {
                response.get(i).buyNumber = shopCarGood.buyNumber;
            } else {
                response.get(i).buyNumber = 0;
            }
        }
    }


    public void setStallid(List<Good> gs) {
        for (Good g : gs) {
            // Tags each good with the current stall's id; nowStalls must be set, or this throws
            // NullPointerException.
            g.supplierId = ShopCar.nowStalls.supplierId;
        }
    }

    /**
     * 计算总价
     */
    public double caculatePrice() {
        if (goods == null) {
            return 0;
        }
        // Totals buyNumber × sellPrice over every line of every stall, checked or not, without
        // rounding.
        double price = 0;
        for (int i = 0; i < goods.size(); i++) {
            List<Good> stallGoods = goods.get(i);
            for (int j = 0; j < stallGoods.size(); j++) {
                Good g = stallGoods.get(j);
                price = price + g.buyNumber * g.sellPrice;
            }
        }

        return price;
    }

    /**
     * 计算商品购买总数量
     */
    public int getGoodsSize() {
        // Counts units, not lines: lines with buyNumber 2 and 3 give 5.
        int size = 0;
        if (goods != null) {
            for (int i = 0; i < goods.size(); i++) {
                for (int j = 0; j < goods.get(i).size(); j++) {
                    size = size + goods.get(i).get(j).buyNumber;
                }
            }
        }

        return size;
    }


    public List<Good> getAllGoods() {
        // Flattens the cart in stall order into a new list that holds the same Good objects as the
        // cart; goods must not be null.
        List<Good> goodss = new ArrayList<>();

        for (int i = 0; i < goods.size(); i++) {
            goodss.addAll(goods.get(i));
        }
        return goodss;

    }

    /**
     * Chooses the stall index that the next getCheckGoods rebuilds from.
     */
    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * Rebuilds the selection for the single stall at stallPosition: checked lines with buyNumber > 0.
     * checkStalls then holds at most that one stall, and checkGoods holds at most one list.
     */
    public void initCheckGoods(int stallPosition) {
        // A null cart leaves checkGoods and checkStalls as they were.
        if (goods == null) {
            return;
        }
        // The existing lists are cleared and refilled rather than replaced, so a caller still
        // holding them from getCheckGoods or getCheckStalls sees the new contents.
        if (checkGoods == null) {
            checkGoods = new ArrayList<>();
        } else {
            checkGoods.clear();
        }

        if (checkStalls == null) {
            checkStalls = new ArrayList<>();
        } else {
            checkStalls.clear();
        }
        List<Good> goodss = new ArrayList<>();

        // stallPosition must be a valid index into both goods and stalls.
        for (int j = 0; j < goods.get(stallPosition).size(); j++) {

            if (goods.get(stallPosition).get(j).isCheck && goods.get(stallPosition).get(j).buyNumber > 0) {
                Good good = goods.get(stallPosition).get(j);
                StallInfo.Stall stall = stalls.get(stallPosition);
                if (!checkStalls.contains(stall)) checkStalls.add(stall);

                goodss.add(good);
            }
        }
        if (goodss.size() > 0)
            checkGoods.add(goodss);

    }

    /**
     * Selects goods of one stall by goodsId match with gs, ignoring isCheck and buyNumber. A
     * goodsId listed twice in gs adds the good twice. gs is kept in goodsToCheckAgain only when something
     * matched.
     */
    public void initCheckGoods(int stallPosition, List<Good> gs) {
        if (goods == null) {
            return;
        }
        if (checkGoods == null) {
            checkGoods = new ArrayList<>();
        } else {
            checkGoods.clear();
        }

        if (checkStalls == null) {
            checkStalls = new ArrayList<>();
        } else {
            checkStalls.clear();
        }
        List<Good> goodss = new ArrayList<>();

        // Every cart line is compared with every filter entry; the contains check keeps the stall
        // from being added more than once.
        for (int j = 0; j < goods.get(stallPosition).size(); j++) {
            int fjlen = gs.size();
            for (int k = 0; k < fjlen; k++) {
                if (goods.get(stallPosition).get(j).goodsId == gs.get(k).goodsId) {
                    Good good = goods.get(stallPosition).get(j);
                    StallInfo.Stall stall = stalls.get(stallPosition);
                    if (!checkStalls.contains(stall)) checkStalls.add(stall);

                    goodss.add(good);
                }
            }

        }
        if (goodss.size() > 0) {
            checkGoods.add(goodss);
            goodsToCheckAgain.addAll(gs);

        }

    }


    /**
     * Builds a fresh map keyed by stall index, each entry mapping line index to that line's
     * isCheck flag; checkGood and checkAllGoods later update it. The map is replaced, not cleared,
     * so an older reference stops following changes; with goods null it stays empty.
     */
    public void initCheckStatus() {
        checkStatus = new HashMap<>();
        if (goods == null) {
            return;
        }
        for (int i = 0; i < goods.size(); i++) {
            Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

            for (int j = 0; j < goods.get(i).size(); j++) {
                map.put(j, goods.get(i).get(j).isCheck);
            }
            ShopCarApaterCheckBoxBean person = new ShopCarApaterCheckBoxBean();
            person.childCheck = map;
            checkStatus.put(i, person);
        }
    }

    /**
     * Removes by index; when the stall's list empties, the stall and its list are removed at the
     * same index to keep both aligned. Storage is written only when the whole cart becomes empty,
     * blanking both keys; otherwise the saved copy waits for a later save.
     */
    public void removeGoodFromCar(Context context, int groupPosition, int childPosition) {
        goods.get(groupPosition).remove(childPosition);

        if (goods.get(groupPosition).size() == 0) {
            stalls.remove(groupPosition);
            goods.remove(groupPosition);
        }
        if (goods.size() == 0) {
            goods.clear();
            stalls.clear();

            SharedPreferencesUtils.setParam(context, BaseApplication.getLoginData().row.id+"shopcargoods", "");
            SharedPreferencesUtils.setParam(context, BaseApplication.getLoginData().row.id+"shopstalls", "");
        }


    }

    public interface onGoodsChangeListener {
        void onGoodsChange();
    }

    /**
     * The same listener can be added twice and is then notified twice.
     */
    public void regiestOnGoodsChangeListener(onGoodsChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Removes the first occurrence only; needs a prior registration, since that creates listeners.
     */
    public void unRegiestOnGoodsChangeListener(onGoodsChangeListener listener) {
        if (listeners.indexOf(listener) >= 0) {
            listeners.remove(listeners.indexOf(listener));
        }
    }

    /**
     * Calls listeners in registration order on the calling thread.
     */
    private void notifyGoodsChange() {
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onGoodsChange();
            }
        }
    }

    public Good getGoodById(int id) {
        // Walks stalls.size() lists of goods, so the two lists must have the same length; returns
        // the first line with the id or null.
        if (goods == null || goods.size() == 0 || stalls == null || stalls.size() == 0)
            return null;
        for (int j = 0; j < stalls.size(); j++) {
            for (int i = 0; i < goods.get(j).size(); i++) {

                if (goods.get(j).get(i).goodsId == id)
                    return goods.get(j).get(i);
            }
        }
        return null;
    }


    public void saveGoodsToLocal(Context context) {
        // Serializes goods and stalls with Gson into two keys built from the logged-in user's id;
        // a null or empty cart instead blanks both keys and also the cbs key.
        if (goods != null && goods.size() > 0) {
            String shopgoods = new Gson().toJson(goods);

            SharedPreferencesUtils.setParam(context, BaseApplication.getLoginData().row.id+"shopcargoods", shopgoods);
            String shopstalls = new Gson().toJson(stalls);
            SharedPreferencesUtils.setParam(context, BaseApplication.getLoginData().row.id+"shopstalls", shopstalls);
        } else {
            SharedPreferencesUtils.setParam(context, BaseApplication.getLoginData().row.id+"shopcargoods", "");
            SharedPreferencesUtils.setParam(context, BaseApplication.getLoginData().row.id+"shopstalls", "");
            SharedPreferencesUtils.setParam(context, BaseApplication.getLoginData().row.id+"cbs", "");
        }

    }

    public void initShopCar(Context context) {

        // Reads the same keys saveGoodsToLocal writes; stalls is parsed only when the goods string
        // is non-empty.
        String shopgoods = (String) SharedPreferencesUtils.getParam(context, BaseApplication.getLoginData().row.id+"shopcargoods", "");
        String shopstalls = (String) SharedPreferencesUtils.getParam(context, BaseApplication.getLoginData().row.id+"shopstalls", "");
        if (!TextUtils.isEmpty(shopgoods)) {
            Type gtype = new TypeToken<List<List<Good>>>() {
            }.getType();
            goods = new Gson().fromJson(shopgoods, gtype);
            Type stype = new TypeToken<List<StallInfo.Stall>>() {
            }.getType();
            stalls = new Gson().fromJson(shopstalls, stype);
            if (allStalls == null) {
                allStalls = new ArrayList<>();
            }
            // Loaded stalls are appended to allStalls so getStallById can resolve them; a second
            // call appends them again, and getStallById still returns the first match.
            allStalls.addAll(stalls);

        }

    }

    /**
     * 得到是否所有店铺都已全选
     */
    public boolean isAllCheck() {

        // True only when goods is non-empty and isAllCheck(i) holds for every stall index.
        if (goods == null || goods.size() == 0) {
            return false;
        }
        int le = goods.size();
        for (int i = 0; i < le; i++) {
            if (!isAllCheck(i)) {
                return false;
            }
        }
        return true;
    }

    public void checkAllGoods(boolean isCheck) {

        if (goods == null || goods.size() <= 0) {
            return;
        }
        // Each checkAllGoods(i, isCheck) call saves the cart, so storage is written once per
        // stall.
        int le = goods.size();
        for (int i = 0; i < le; i++) {
            checkAllGoods(i, isCheck);
        }

    }

    public void checkAllGoods(int i, boolean isCheck) {

        // Replaces the stall's checkStatus entry; for lines with buyNumber 0 or less the map
        // records false while the line's isCheck flag still takes isCheck. checkStatus must
        // already exist, created by initCheckStatus.
        ShopCarApaterCheckBoxBean person = new ShopCarApaterCheckBoxBean();
        for (int j = 0; j < goods.get(i).size(); j++) {
            //设置选中状态
            if (goods.get(i).get(j).buyNumber > 0) {
                person.childCheck.put(j, isCheck);
            } else {
                person.childCheck.put(j, false);
            }
            //设置对象是否被选中
            goods.get(i).get(j).isCheck = isCheck;
        }
        checkStatus.put(i, person);
        saveGoodsToLocal(BaseApplication.get());

    }

    public void checkGood(int groupPosition, int childPosition, boolean isChecked) {
        // checkStatus must already hold an entry for groupPosition; the map entry and the line's
        // flag are changed together and the cart is saved.
        checkStatus.get(groupPosition).childCheck.put(childPosition, isChecked);

        goods.get(groupPosition).get(childPosition).isCheck = isChecked;
        saveGoodsToLocal(BaseApplication.get());

    }

    /**
     * 得到选中商品的总数量
     */
    public int getTotalCheckNumber(StallInfo.Stall stall) {
        int number = 0;
        if (goods == null || goods.size() == 0) {
            return number;
        }
        // Counts units of checked lines with buyNumber above 0 in the given stall; a stall not in
        // stalls gives 0.
        if (stalls.contains(stall)) {
            int position = stalls.indexOf(stall);
            List<Good> goodList = goods.get(position);

            int leg = goodList.size();
            for (int j = 0; j < leg; j++) {
                Good good = goodList.get(j);
                if (good.isCheck && good.buyNumber > 0) {
                    number = number + good.buyNumber;
                }

            }
        }
        return number;
    }

    /**
     * 得到非流量商品的总价
     */
    public double getNormalGoodTotalMoney(StallInfo.Stall stall) {
        double totalPrice = 0;
        if (goods == null || goods.size() == 0) {
            return 0;
        }
        if (stall != null) {
            if (stalls.contains(stall)) {
                int position = stalls.indexOf(stall);
                List<Good> goodList = goods.get(position);

                int lleg = goodList.size();
                for (int j = 0; j < lleg; j++) {
                    Good good = goodList.get(j);
                    if (good.isCheck && good.buyNumber > 0 && good.isFlow == 0) {
                        // Each sellPrice is rounded to two decimals with HALF_EVEN before
                        // multiplying: 2.345 becomes 2.34 and 2.355 becomes 2.36, so 3 units at
                        // 2.345 add 3 × 2.34. BigDecimal.valueOf starts from the double's decimal
                        // text, so 2.345 rounds as written.
                        BigDecimal bg = BigDecimal.valueOf(good.sellPrice);
                        double sellPrice = bg.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
                        totalPrice = totalPrice + good.buyNumber * sellPrice;
                    }
                }
            }
        } else {
            // With a null stall every stall is summed and only isCheck and isFlow == 0 are tested;
            // buyNumber is not filtered in this branch, unlike the single-stall branch.
            int legLine = goods.size();
            for (int i = 0; i < legLine; i++) {
                List<Good> goodList = goods.get(i);
                int leg = goodList.size();
                for (int j = 0; j < leg; j++) {
                    Good good = goodList.get(j);
                    if (good.isCheck && good.isFlow == 0) {
                        BigDecimal bg = BigDecimal.valueOf(good.sellPrice);
                        double sellPrice = bg.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
                        totalPrice = totalPrice + good.buyNumber * sellPrice;
                    }
                }
            }
        }


        return totalPrice;
    }

    /**
     * 得到商品总价
     */
    public double getTotalMoney(StallInfo.Stall stall) {
        double totalPrice = 0;
        if (goods == null || goods.size() == 0) {
            return 0;
        }
        // Same rounding and stall handling as getNormalGoodTotalMoney, but lines of any isFlow
        // value are included.
        if (stall != null) {
            if (stalls.contains(stall)) {
                int position = stalls.indexOf(stall);
                List<Good> goodList = goods.get(position);

                int lleg = goodList.size();
                for (int j = 0; j < lleg; j++) {
                    Good good = goodList.get(j);
                    if (good.isCheck && good.buyNumber > 0) {
                        BigDecimal bg = BigDecimal.valueOf(good.sellPrice);
                        double sellPrice = bg.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
                        totalPrice = totalPrice + good.buyNumber * sellPrice;
                    }
                }
            }
        } else {
            int legLine = goods.size();
            for (int i = 0; i < legLine; i++) {
                List<Good> goodList = goods.get(i);
                int leg = goodList.size();
                for (int j = 0; j < leg; j++) {
                    Good good = goodList.get(j);
                    if (good.isCheck) {
                        BigDecimal bg = BigDecimal.valueOf(good.sellPrice);
                        double sellPrice = bg.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
                        totalPrice = totalPrice + good.buyNumber * sellPrice;
                    }
                }
            }
        }


        return totalPrice;
    }


    /**
     * 得到流量商品的总价
     */
    public double getFlowGoodMoney(StallInfo.Stall stall) {
        double totalPrice = 0;
        if (goods == null) {
            return 0;
        }
        // Sums only isFlow == 1 lines and multiplies the raw sellPrice without rounding, unlike
        // the two totals above; an empty cart yields 0 through the empty loop.
        if (stall != null) {
            if (stalls.contains(stall)) {
                int position = stalls.indexOf(stall);
                List<Good> goodList = goods.get(position);

                int lleg = goodList.size();
                for (int j = 0; j < lleg; j++) {
                    Good good = goodList.get(j);
                    if (good.isCheck && good.buyNumber > 0 && good.isFlow == 1) {
                        totalPrice = totalPrice + good.buyNumber * good.sellPrice;
                    }
                }
            }
        } else {
            int legLine = goods.size();
            for (int i = 0; i < legLine; i++) {
                List<Good> goodList = goods.get(i);
                int leg = goodList.size();
                for (int j = 0; j < leg; j++) {
                    Good good = goodList.get(j);
                    if (good.isCheck && good.isFlow == 1) {
                        totalPrice = totalPrice + good.buyNumber * good.sellPrice;
                    }
                }
            }
        }
        return totalPrice;
    }



    /**
     * 从购物车中删除id包含在ids中的商品
     */
    public List<Good> removeGood(String ids) {
        // A line matches when its goodsId, written as decimal text, occurs anywhere inside ids;
        // the string is not split on any separator.
        List<Good> gs = new ArrayList<>();
        // Both loops run backwards so removing index j or i does not shift entries still to be
        // visited; an emptied stall is removed from goods and stalls at the same index. Removed
        // lines are returned in that backward order.
        for (int i = goods.size() - 1; i >= 0; i--) {
            for (int j = goods.get(i).size() - 1; j >= 0; j--) {
                if (ids.contains(goods.get(i).get(j).goodsId + ""))
                { //删除本地的数据
                    gs.add(goods.get(i).get(j));
                    goods.get(i).remove(j);
                    if (goods.get(i).size() == 0) {
                        goods.remove(i);
                        stalls.remove(i);
                    }
                }
            }
        }
        saveGoodsToLocal(BaseApplication.get());
        return gs;
    }

    public List<Good> removeGoodInt(int goods_id) {
        // Exact-id variant of removeGood: every line with goods_id is removed and returned, then
        // the cart is saved.
        List<Good> gs = new ArrayList<>();
        for (int i = goods.size() - 1; i >= 0; i--) {
            for (int j = goods.get(i).size() - 1; j >= 0; j--) {
                if (goods_id == goods.get(i).get(j).goodsId) {
                    //删除本地的数据
                    gs.add(goods.get(i).get(j));
                    goods.get(i).remove(j);
                    if (goods.get(i).size() == 0) {
                        goods.remove(i);
                        stalls.remove(i);
                    }
                }

            }
        }
        saveGoodsToLocal(BaseApplication.get());
        return gs;
    }


    /**
     * 清除已结算的商品
     */
    public void clearPayGoods() {
        // Removes every checked line, whatever its buyNumber, with the same backward walk and
        // stall pruning as removeGood; goods must not be null.
        for (int i = goods.size() - 1; i >= 0; i--) {
            for (int j = goods.get(i).size() - 1; j >= 0; j--) {
                if (goods.get(i).get(j).isCheck) {
                    //删除本地的数据
                    goods.get(i).remove(j);
                    if (goods.get(i).size() == 0) {
                        goods.remove(i);
                        stalls.remove(i);
                    }
                }
            }
        }
        saveGoodsToLocal(BaseApplication.get());
    }


    /**
     * 清除已提交订单的商品
     */
    public void clearCommittedGoods() {
        // With goods null nothing is removed, yet saveGoodsToLocal still runs and blanks the
        // stored cart.
        if (goods != null)
            for (int i = goods.size() - 1; i >= 0; i--) {
                for (int j = goods.get(i).size() - 1; j >= 0; j--) {
                    if (goods.get(i).get(j).isCommitGoods) {
                        //删除本地的数据
                        goods.get(i).remove(j);
                        if (goods.get(i).size() == 0) {
                            goods.remove(i);
                            stalls.remove(i);
                        }
                    }
                }
            }
        saveGoodsToLocal(BaseApplication.get());
    }

    public void resetCommitGoods() {

        // Clears isCommitGoods on every line and saves; goods must not be null.
        for (int i = goods.size() - 1; i >= 0; i--) {
            for (int j = goods.get(i).size() - 1; j >= 0; j--) {
                goods.get(i).get(j).isCommitGoods = false;
            }
        }
        saveGoodsToLocal(BaseApplication.get());
    }

    /**
     * Sets sellPrice on the first line with goodsId and returns it, or null when none matches; it
     * neither saves the cart nor notifies listeners.
     */
    public Good updateGoodPrice(int goodsId, Double sellPrice) {
        for (int i = 0; i < goods.size(); i++) {
            List<Good> gs = goods.get(i);
            for (int j = 0; j < gs.size(); j++) {
                if (gs.get(j).goodsId == goodsId) {
                    gs.get(j).sellPrice = sellPrice;
                    return gs.get(j);
                }
            }
        }
        return null;
    }
}
