package com.wellebex.bean;

import java.util.List;

/**
 * data is a plain list of keyword strings as in the sample, and is null if absent.
 */
public class RandomKeyWordBean extends BaseBean{
      //{
        //"message": "请求成功",
        //"status": 200,
        //"success": true,
        //"data": [
        //  "可乐",
        //  "燕麦",
        //  "醋",
        //  "红糖",
        //  "瓜子",
        //  "蓝莓"
        //]
      //}
    public List<String> data;
}
