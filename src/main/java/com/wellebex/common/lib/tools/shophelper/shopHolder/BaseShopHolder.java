/*
 * Abstract base for product holders that adds a shared product-type list to IShopAction.
 */
package com.wellebex.common.lib.tools.shophelper.shopHolder;

import com.wellebex.bean.ProductTypeList;

import java.util.ArrayList;

public abstract class BaseShopHolder implements IShopAction {

    public ArrayList<ProductTypeList.ProductTypeVo> types = null;
}
