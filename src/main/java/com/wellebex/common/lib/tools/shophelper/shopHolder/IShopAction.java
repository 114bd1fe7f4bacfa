/*
 * Operations each product holder supports for adding, removing and refreshing products by id.
 */
package com.wellebex.common.lib.tools.shophelper.shopHolder;

import com.wellebex.bean.ProductList;

/**
 * 商品模块接口
 *
 */
public interface IShopAction {
    /**
     * 添加商品
     */
    void addProduct(ProductList.ProductVo product);

    /**
     * 删除商品
     *
     * */
    void delProduct(ProductList.ProductVo product);

    /**
     * FavourShop's version copies the stored bookNumber onto the argument.
     */
    void updateProduct(ProductList.ProductVo product);

}
