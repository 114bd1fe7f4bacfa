/*
 * Holds a list of recommended brands, each with a description, a picture URL and a supplierId.
 */
package com.wellebex.bean;

import java.util.List;

/**
 * 推荐品牌
 */
public class RecommendBrandsBean extends BaseBean {
    public List<Data> data;
        public class Data{
            public String brandDesc;
            public String showPictureUrl;
            public int supplierId;
        }
}
