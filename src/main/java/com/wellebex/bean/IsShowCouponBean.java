package com.wellebex.bean;

// 0: 是否展示优惠券 // true 是展示 false没有
// 1:图片路径
public class IsShowCouponBean extends BaseBean {

    /**
     * The flag and the image paths travel together in one object.
     */
    public DataBean data;

    public static class DataBean {
        public boolean isShow;
        /**
         * An array, not a List; it may hold several image paths.
         */
        public String[] imgUrl;
    }
}
