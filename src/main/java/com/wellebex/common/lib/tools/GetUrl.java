/*
 * Holds the addresses of the remote service's endpoints as string constants and nothing else:
 * there are no methods, no state and no order of calls. Most endpoints are formed by appending a
 * relative path to the base URL. Callers then add their own arguments after a trailing "?params=",
 * "?zoneId=" or bare "?", or use the address as it stands when it has no query part. A few
 * addresses are written out with their full host instead of being built from URL, so changing URL
 * leaves those untouched.
 */
package com.wellebex.common.lib.tools;

/**
 * Callers reach these values as GetUrl.NAME or by implementing the interface. Every field is
 * implicitly public, static and final, and each is a compile-time constant, including the ones
 * built by concatenating URL with a literal. The Java compiler therefore copies the final strings
 * into every class that reads them, so after editing any value, all classes that use it must be
 * recompiled to see the change. Several constants hold exactly the same string under different
 * names, for example URL_ADD_FAVORITE and ADD_TO_FAVOURITE, so editing one of them does not update
 * its twin.
 */
public interface GetUrl {
    /**
     * 服务器地址
     **/
    public static final String URL = "https://sh.service.example/";

    /**
     * Stands alone: no other constant in this interface is built from it, and it uses plain http
     * on a different host from URL. Changing it therefore affects only code that reads
     * URL_DOWNLOAD directly.
     */
    public static final String URL_DOWNLOAD = "http://www.service.example/";


    /**
     * Like URL, this value ends in "/", but nothing here concatenates paths onto it; every derived
     * endpoint is fixed to URL when compiled. Sending those requests to this host and port would
     * mean changing the value of URL itself, not merely reading URL_TEST.
     */
    public static final String URL_TEST = "http://staging.example:8080/bluestore-ui/";


    /**
     * 用户图像所在URL
     */
    public static final String USER_IMAGE_ICON = "https://sh.service.example:8443/resources/images/user-fileUpload-icon_shanghu_level/";

    /**
     * 用户图像所在URL 也在用
     */
    public static final String USER_IMAGE_ICONS = "https://sh.service.example/resources/images/user-fileUpload-icon_shanghu_level/";


    /**
     * 用户流水
     */
    public static final String USER_WATER_FLOW = URL + "/app/project/getServiceFlow.htm?params=";

    /**
     * 获取导入助手的旗帜
     */
    public static final String URL_IMPORT_GET_BANNER = URL + "app/supply/getBanner.htm?zoneId=";


    /**
     * 用户发送验证码
     */
    public static final String USER_GET_CODE = URL + "/app/project/sendModifyPwdCode.htm?params=";

    /**
     * 用户设置密码，忘记密码设置
     */
    public static final String USER_SET_PAW = URL + "/app/user/onlineModifyPwd.htm?params=";

    /**
     * 获取随机热搜关键词
     */
    public static final String URL_TOP_RANDOM_KEYWORD = URL + "app/user/topRandomKeyword.htm?params=";

    /**
     * 发送登录验证码
     */
    public static final String URL_SEND_LOGIN_CODE = URL + "app/user/sendLoginCode.htm?params=";

    /**
     * 获取账单
     */
    public static final String URL_IMPORT_GET_BILL = URL + "app/supply/getBills.htm?params=";


    /**
     * 登录
     */
    public static final String URL_LOGIN_V2 = URL + "app/user/login_v2.htm";

    /**
     * 获取取件的二维码
     */
    public static final String URL_EXPRESSPICK_QRCODE = URL + "app/user/city/qrcodeUrlV2.htm";


    /**
     * 获取bill列表
     */
    public static final String URL_GET_BILL_LIST_TYPE = URL + "app/user/getBillTypeList.htm";

    /**
     * 获取账单类型列表
     */
    public static final String URL_GET_USER_BILLTYPELIST = URL + "app/user/bill/type/list.htm";
    /**
     * 查询运营收益
     */
    public static final String URL_OPERATION_INCOME = URL + "app/user/finance/income.htm";

    /**
     * 查询收件人信息
     */
    public static final String URL_SHENTONG_GET_PHONE = "https://bc.service.example/partner/app/express/queryReceiverInfoV2?";

    /**
     * 退出登录
     */
    public static final String URL_TOKEN_LOGIN_OUT = URL + "app/user/signout.htm";

    /**
     * 我的商铺
     */
    public static final String URL_GET_USER_SUPPLY = URL + "app/supply/v3/getUserSuppliers/V2.htm?params=";

    /**
     * 获取商品类型
     */
    public static final String URL_PRODUCT_TYPES = URL + "app/supply/getGoodsType.htm";

    /**
     * 获取商品
     */
    public static final String URL_PRODUCTS = URL + "app/supply/getGoodsPage.htm?params=";

    /**
     * 获取商品轮播信息
     */
    public static final String URL_GET_BANNER_GOODS = URL + "app/supply/getBannerGoods.htm?params=";

    /**
     * 获取统计数据
     */
    public static final String URL_GET_STATISTICEDATA = URL + "app/project/getStatisticsData.htm?params=";

    /**
     * 获取商品收藏列表
     */
    public static final String URL_GET_FAVORITE = URL + "app/supply/getFavorites.htm?params=";


    /**
     * 获取兑换券码的次数
     */
    public static final String URL_CHECK_CASH_CODE_TIMES = URL + "app/supply/getRebateTimes.htm?params=";

    /**
     * 校验券码
     */
    public static final String URL_CHECK_CASH_CODE = URL + "app/supply/checkRebateNo.htm?params=";

    /**
     * 获取用户服务
     */
    public static final String URL_GET_MY_SERVICE = URL + "app/user/landian/functionModule.htm?params=";

    /**
     * 服务
     */
    public static final String URL_GET_SERVICE = URL + "app/project/getProjectPage.htm?params=";

    /**
     * 流水
     */
    public static final String URL_GET_SERVICE_RECORD = URL + "app/project/getRecordPage.htm?params=";

    /**
     * 服务信息
     */
    public static final String URL_GET_SERVICE_INFO = URL + "app/user/d2d/v2/getService.htm?params=";

    /**
     * 服务Banner
     */
    public static final String URL_GET_SERVICE_BANNER = URL + "app/project/getBanner.htm?params=";

    /**
     * 获取用户信息
     */
    public static final String URL_GET_USER_DETAIL = URL + "app/user/getUserDetailMsg.htm?params=";

    /**
     * 获取流水记录或提现记录
     */
    public static final String URL_FIND_BILL_RECORD = URL + "app/user/bill/record/list.htm?params=";

    /**
     * 获取流水记录或提现记录
     */
    public static final String URL_FIND_BILL_OLD_RECORD = URL + "app/user/findNewBillRecord.htm?params=";

    /**
     * 获取可用银行
     */
    public static final String URL_GET_USABLE_BANK = URL + "app/bank/getUsablesBank.htm";

    /**
     * 修改用户银行卡、设置支付宝账号
     */
    public static final String URL_MODIFY_CAR_INFO = URL + "app/user/modifyCardInfo.htm?params=";

    /**
     * 添加、修改用户银行卡、设置支付宝账号
     */
    public static final String URL_MODIFY_CAR_INFO_NEW = URL + "app/user/modifyCardInfoNew.htm?params=";

    /**
     * 发送修改银行卡的验证码
     */
    public static final String URL_GET_BANKCAR_VERCODE = URL + "app/user/sendModifyBankCardVerCode.htm?params=";

    /**
     * 获取banner信息
     */
    public static final String URL_BANNER = URL + "app/app/getLoginIcon.htm?params=";

    /**
     * 获取banner信息
     */
    public static final String URL_BANNER_RANK = URL + "app/app/getRankAd.htm.htm?params=";

    /**
     * 修改密码
     */
    public static final String URL_UPDATE_PASSWORD = URL + "app/user/updatePassword.htm?";

    /**
     * 我的资产详情
     */
    public static final String URL_GET_USER_FINANCE = URL + "app/user/getUserFinanceV3.htm?params=";

    /**
     * 我的团队详情
     */
    public static final String URL_GET_USER_MARKETER = URL + "app/user/getUserMarketer.htm?params=";

    /**
     * 充值记录
     */
    public static final String URL_RECHARGE_RECORD = URL + "app/user/getRechargeLog.htm?params=";


    /**
     * 删除我的收藏
     */
    public static final String URL_DELETE_FAVORITE = URL + "app/supply/deleteFavorite.htm?params=";


    /**
     * 获取待配送时间段
     */
    public static final String URL_FIND_TOBE_DELIVERY_TIMEPERIOD = URL + "app/user/d2d/v2/findTobeDeliveryTimePeriod.htm?params=";


    /**
     * 获取短信使用记录
     */
    public static final String URL_FIND_USE_DETAIL = URL + "app/user/findSMSRecord.htm?params=";

    /**
     * 获取快递短信使用记录
     */
    public static final String URL_FIND_USEMESSAGE_RECORD = URL + "app/express/findExpressSMSRecord.htm?params=";


    /**
     * 获取送货上门剩余次数
     */
    public static final String URL_GET_SEND_TO_HOME_TIMES = URL + "app/user/d2d/getNotSendServiceRemaindTimesV2.htm?params=";

    /**
     * 获取推荐记录列表
     */
    public static final String URL_RECOMMEND_RECORD_LIST = URL + "app/user/list/recommend.htm";

    /**
     * 获取最近十五天的快递员
     */
    public static final String URL_GET_NEARLY_FIFTH_DAY_COURIER = URL + "app/user/listNearly15DaysCourier.htm";

    /**
     * 获取基本信息
     */
    public static final String URL_USER_FINANCE_BASEINFO = URL + "app/user/userfinanceBaseInfo.htm";


    /**
     * 获取卡券旗帜
     */
    public static final String URL_VOUCHER_GET_BANNER = URL + "app/order/voucher/getBanner.htm?zoneId=";


    /**
     * 获取卡券信息
     */
    public static final String URL_VOUCHER_PAGE = URL + "app/order/voucher/page.htm?params=";

    /**
     * 获取历史卡券信息
     */
    public static final String URL_VOUCHER_HISTORY_PAGE = URL + "app/order/voucher/user/voucherHistoryPage.htm?params=";

    /**
     * 领取卡券
     */
    public static final String URL_VOUCHER_RECEIVE = URL + "app/order/voucher/receive.htm?params=";

    /**
     * 获取卡券详情
     */
    public static final String URL_VOUCHER_DETAIL = URL + "app/order/voucher/detail.htm?params=";

    /**
     * 获取通知栏
     */
    public static final String URL_GET_NOTIFY_BAR_V2 = URL + "app/news/getNotifyBarV2.htm";

    /**
     * HTTP_URL 上报错误
     */
    public static final String URL_POST_ERROR = URL + "app/user/getAppExceptionInfo.htm";


    /**
     * 获取无码取件次数
     */
    public static final String URL_GET_EXPRESS_ABNORMAL_COUNT = URL + "app/user/getNoCodeTakeTimes.htm?params=";

    /**
     * 获取图片消息
     */
    public static final String URL_GET_FLOAT_IMAGE = URL + "/app/news/getPicNews.htm";

    /**
     * 点击记录
     */
    public static final String URL_CLICKER = URL + "app/app/clicker.htm";

    /**
     * 获取历史使用券码
     */
    public static final String URL_GET_HISTORY_COUPONS = URL + "app/supply/user/History/voucherList.htm?params=";

    /**
     * 获取当前可用券码
     */
    public static final String URL_GET_USEABLE_COUPONS = URL + "app/supply/user/voucherList.htm?params=";


    /**
     * 获取帮助的列表
     */
    public static final String URL_GET_HELP_LIST = URL + "app/app/support/help.htm";

    /**
     * 检查是否为默认密码
     */
    public static final String URL_CHECK_DEFAULT_PASSWORD = URL + "app/user/default/passwd/check.htm?params=";

    /**
     * 检查快递
     */
    public static final String URL_CHECK_EXPRESS =  URL + "app/express/check/express.htm";


    /*********显示体恤信用************/
    /**
     * 获取用户总积分
     */
    public static final String URL_GET_INTEGRAL = "https://sh.service.example//app/rating/getUserPointInfo.htm?params=";

    /**
     * 获取总排行
     */
    public static final String URL_GET_TOTAL_RANKING = "https://sh.service.example//app/rating/getRatingTotal.htm?params=";

    /**
     * 获取月份排行
     */
    public static final String URL_GET_MONTH_RANKING = "https://sh.service.example//app/rating/getRatingCurrMonth.htm?params=";

    /**
     * 获取昨天的排行
     */
    public static final String URL_GET_YESTERDAY_RANKING = "https://sh.service.example//app/rating/getRatingDay.htm?params=";

    /**
     * 获取各类商户的数量
     */
    public static final String URL_GET_MERCHANT_LV_NUMBER = "https://sh.service.example//app/rating/getCountOfEveryLevel.htm";

    /**
     * 获取历史投诉的内容从服务器拿数据
     */
    public static final String URL_GET_USER_COMPLAINTS = "https://sh.service.example/app/rating/getUserComplaints.htm?params=";

    /**
     * 获取评价
     */
    public static final String URL_GET_GOOD_RANKING = "https://sh.service.example//app/rating/getRatingComment.htm?params=";

    /**
     * 填写快递信息
     */
    public static final String URL_ADD_LOGIC_INFO = URL + "app/order/process/logisticsInfo/add.htm?params=";

    /**
     * 获取购物车列表
     */
    public static final String URL_SHOPCAR_INFO = URL + "app/shoppingCart/list.htm?params=";

    /**
     * 获取购物车的信息
     */
    public static final String URL_SHOPPING_CART_INFO = URL + "app/shoppingCart/info.htm?params=";

    /**
     * 更新快递和手机号
     */
    public static final String URL_EXPRESS_AND_PHONE_UPDATE = URL + "app/express/update.htm";

    /**
     * 获取未处理的快递列表
     */
    public static final String URL_NO_DEAL_EXPRESSLIST = URL + "app/user/untreated/express/listV2.htm";

    /**
     * 获取收藏的商品
     */
    public static final String GET_FAVOURITE_GOODS = URL + "app/supply/getFavoritesNew.htm?params=";

    /**
     * 获取购物车的验证
     */
    public static final String URL_GET_SHOPCAR_GOOD_VERIFY = URL + "app/shoppingCart/good/verify.htm";

    /**
     * 添加地址
     */
    public static final String URL_ADDRESS_SAVE = URL + "app/user/address/save.htm";

    /**
     * 删除地址
     */
    public static final String URL_ADDRESS_DELETE = URL + "app/user/address/delete.htm";

    /**
     * 获取默认地址
     */
    public static final String URL_GET_ADDRESS_DEFAULT = URL + "app/user/address/default.htm?params=";

    /**
     * 获取地址详情
     */
    public static final String URL_GET_ADDRESS_DETAIL = URL + "app/user/address/detail.htm?params=";

    /**
     * 获取地址列表
     */
    public static final String URL_GET_ADDRESS_PAGELIST = URL + "app/user/address/pageList.htm?params=";

    /**
     * 快递批量入库
     */
    public static final String URL_BATCH_ENTRY_EXPRESS = URL + "app/express/batch/save.htm";

    /**
     * 获取购物车商品
     */
    public static final String URL_GET_SHOPPINGCAR_GOOD_LIST = URL + "app/shoppingCart/good/list.htm?params=";

    /**
     * 购物车添加商品
     */
    public static final String URL_SHOP_CAR_ADD = URL + "app/shoppingCart/good/add.htm";

    /**
     * 按订单添加到购物车
     */
    public static final String URL_SHOP_CAR_ADD_BY_ORDER = URL + "app/shoppingCart/good/addByOrder.htm?params=";

    /**
     * 购物车全选
     */
    public static final String URL_SHOP_CAR_ALL_CHECK = URL + "app/shoppingCart/good/allCheck.htm";

    /**
     * 购物车选中商品
     */
    public static final String URL_SHOP_CAR_CHECK = URL + "app/shoppingCart/good/check.htm";

    /**
     * 清除购物车失效商品
     */
    public static final String URL_SHOP_CAR_CLEAR_INVALID = URL + "app/shoppingCart/good/clear/invalid.htm?params=";

    /**
     * 购物车批量删除商品
     */
    public static final String URL_SHOP_CAR_GOOD_BATCH_DELETE = URL + "app/shoppingCart/good/batchDelete.htm";

    /**
     * 购物车删除商品
     */
    public static final String URL_SHOP_CAR_GOOD_DELETE = URL + "app/shoppingCart/good/delete.htm";

    /**
     * 获取批量增加的表单
     */
    public static final String URL_BATCH_ENTRY_LIST = URL + "app/express/batch/listV2.htm";

    /**
     * 批量提交通知
     */
    public static final String URL_SEND_NOTIFY = URL + "app/express/batch/submit.htm";

    /**
     * 搜索客户手机号
     */
    public static final String URL_SEARCHUSER_PHONELIST = URL + "app/user/receiver/manage/searchUserPhoneList.htm";

    /**
     * 批量检查并保存
     */
    public static final String URL_BATCH_CHECK_SAVE = URL + "app/express/batch/checkAndSave.htm";

    /**
     * 回库申请
     */
    public static final String URL_EXPRESS_CALLBACK_APPLY = URL + "/app/express/applyCallBackExpress.htm?params=";

    /**
     * 回库
     */
    public static final String URL_EXPRESS_CALLBACK = URL + "app/express/callBackExpress.htm?params=";

    /**
     * 确认回库
     */
    public static final String URL_EXPRESS_CALLBACK_CONFIRM = URL + "/app/express/confirmCallBackExpress.htm?params=";

    /**
     * 新增或编辑客户
     */
    public static final String URL_CUSTOMER_MANAGER_EDIT = URL + "app/user/receiver/manage/addOrEditUserPhoneBook.htm";

    /**
     * 删除客户管理
     */
    public static final String URL_CUSTOMER_MANAGER_DELETE = URL + "app/user/receiver/manage/deleteUserPhoneBook.htm";

    /**
     * 同步通讯录
     */
    public static final String URL_SYNC_PHONE_BOOK = URL + "app/user/syncPhoneBook.htm?";

    /**
     * 增量更新通讯录
     */
    public static final String URL_NEW_ADD_PHONE = URL + "app/user/incrPhoneBook.htm?";

    /**
     * 保存通讯录
     */
    public static final String URL_SAVE_PHONE_BOOK = URL + "app/user/savePhoneBook.htm?params=";

    /**
     * 批量问题件
     */
    public static final String URL_POST_BATCH_PROBLEM_EXPRESS = URL + "app/task/problemExpress4BatchSave.htm?params=";

    /**
     * 问题件
     */
    public static final String URL_QUESTIONEXPRESS = URL + "app/task/problemExpress.htm?params=";

    /**
     * 重发退回码
     */
    public static final String URL_RESEND_RETURN_CODE = URL + "app/express/reSendReturnCode.htm?params=";

    /**
     * 获取快递订单的信息
     */
    public static final String URL_GETTASKDETAIL = URL + "app/task/getByIdForBatch.htm?params=";

    /**
     * 获取快递临时订单的信息
     */
    public static final String URL_GETALLTASK = URL + "app/task/pageForBatch.htm?params=";

    /**
     * 删除任务
     */
    public static final String URL_REMOVE_TASK = URL + "app/task/removeTask.htm?params=";

    /**
     * 获取方案
     */
    public static final String URL_GETSCHEMEMS = URL + "app/scheme/getSchemes.htm?";

    /**
     * 根据快递员编号获取方案
     */
    public static final String URL_GETSCHEMEMSBYNO = URL + "app/courier/getByCourierNo.htm?params=";


    /**
     * 删除快递
     */
    public static final String URL_X1 = URL + "app/express/removeExpress.htm?";

    /**
     * 获取未发送短信的快递信息
     */
    public static final String URL_UNSEND_NOTICE_LIST = URL + "app/express/notSendNotification/listV2.htm";

    /**
     * 提交姓名和身份证号
     */
    public static final String URL_SUBMIT_NAME_ID = URL + "app/user/submitNameAndIDCard.htm?params=";

    /**
     * 获取取件支付宝二维码
     */
    public static final String URL_GET_ZHIFUBAO_CODE = GetUrl.URL + "app/alipay/timeoutTookPrecreateV3.htm?params=";

    /**
     * 获取取件微信二维码
     */
    public static final String URL_GET_WEIXIN_CODE = GetUrl.URL + "app/wcpay/timeoutTookQRCodeV3.htm?params=";

    /**
     * 旗帜广告图片
     */
    public static final String GET_LANDIAN_BANNER = GetUrl.URL + "/app/project/getCarouselFrame.htm?zoneId=";

    /**
     * 旗帜广告图片
     */
    public static final String URL_GET_LANDIAN_IMAGE_BANNER = GetUrl.URL + "/app/project/getBanner.htm?zoneId=";
    /**
     * 获取合作伙伴
     */
    public static final String URL_GET_PARTNER = GetUrl.URL + "app/partner/getPartner.htm?params=";

    /**
     * 合作伙伴列表
     */
    public static final String URL_PARTNER_SEARCH_PAGE_LIST = GetUrl.URL + "app/order/process/partnerList.htm?params=";
    /**
     * 生成快递订单
     */
    public static final String URL_CREATE_ORDER_SHANG_MEN = GetUrl.URL + "app/order/process/expressOrder/create.htm?params=";
    /**
     * 协商历史列表
     */
    public static final String URL_CONSULT_HISTORY_LIST = GetUrl.URL + "app/order/process/negotiationList.htm?params=";
    /**
     * 根据售后单获取订单ID
     */
    public static final String URL_GET_ORDER_BY_PROCESS_ID = GetUrl.URL + "app/order/process/getOrderIdByProcessId.htm?params=";

    /**
     * 合作协议
     */
    public static final String URL_COOPERATION_AGGREMENT = GetUrl.URL + "app/user/agreement/company.htm?params=";

    /**
     * 获取申请图片数量
     */
    public static final String URL_GET_NONSERVICE_APPLYNUM = GetUrl.URL + "app/user/non/service/getApplyPictureNum.htm?params=";

    /**
     * 获取限制信息
     */
    public static final String URL_GET_NONSERVICE_LIMITINFO = GetUrl.URL + "app/user/getLimitInfo.htm";

    /**
     * 退保证金
     */
    public static final String URL_BAIL_CASH_REFUND = GetUrl.URL + "/app/user/submitDepositRefund.htm?params=";

    /**
     * 保证金申请
     */
    public static final String URL_NONSERVICE_COMMIT = GetUrl.URL + "app/user/non/service/addApply.htm";

    /**
     * 申请记录
     */
    public static final String URL_NONSERVICE_RECORD = GetUrl.URL + "app/user/non/service/applyRecord.htm?params=";

    /**
     * 上传图片
     */
    public static final String URL_NONSREVICE_UPLOAPIC = GetUrl.URL + "app/user/non/service/uploadPhoto.htm?";

    /**
     * 获取退货的原因
     */
    public static final String URL_APPLY_REFUND_REASON = GetUrl.URL + "app/order/process/reasonList.htm";
    /**
     * 货到付款订单签收
     */
    public static final String URL_CONFIRM_EXPRESSDELIVERED = GetUrl.URL + "app/user/d2d/v3/confirmDelivered.htm";

    /**
     * 提交反馈
     */
    public static final String URL_ADD_FEEDBACK = GetUrl.URL + "app/user/addFeedback.htm";

    /**
     * 新增商品
     */
    public static final String GET_NEW_GOODS_ONLINE = URL + "app/supply/getNewGoodsRecordPage.htm?params=";

    /**
     * 检查取件
     */
    public static final String URL_CHECK_EXPRESS_STATE = URL + "app/express/checkExpressStatusV2.htm?params=";
    /**
     * 获取剩余批量取件的次数
     */
    public static final String URL_QUERY_BATCH_TOOK_TIMES = URL + "app/user/express/batchTookTimes.htm?params=";
    /**
     * 得到商品的位置信息
     */
    public static final String LOCATION_GOOD = URL + "app/supply/getGoodsPosition.htm?params=";

    /**
     * 获取应用信息
     */
    public static final String URL_GET_APP_INFO = URL + "app/app/getAppInfo.htm?params=";
    /**
     * 获取混合商户的列表
     */
    public static final String GET_STALLS = URL + "app/supply/v3/getUserSuppliers.htm?params=";
    /**
     * 混合商户申请条件
     */
    public static final String GET_STALLS_QUALIFICATION_INFO = URL + "app/supply/v3/getSeniorityInfo.htm?params=";

    /**
     * 获取混合商户的类型
     */
    public static final String GET_STALLS_TYPE = URL + "app/supply/getSupplierType.htm?params=";

    /**
     * 修改原有的购买或者退货的信息
     */
    public static final String URL_UPDATE_APPLY_REFUND_CASH_ON_DELIVERY = URL + "app/order/process/updateReturnProcess.htm";

    /**
     * 增加商品到收藏
     */
    public static final String ADD_TO_FAVOURITE = URL + "app/supply/addFavoriteNew.htm?params=";

    /**
     * 申请售后
     */
    public static final String URL_APPLY_REFUND_ORDER = URL + "app/order/process/apply.htm";

    /**
     * 修改售后申请
     */
    public static final String URL_APPLY_REFUND_UPDATE = URL + "app/order/process/update.htm";

    /**
     * 获取推荐的商品
     */
    public static final String URL_GET_RECOMMEND_GOODS = URL + "app/supply/v2/getRecommendGoods.htm?params=";

    /**
     * 支付宝充值参数
     */
    public static final String URL_RECHARGE_APLIPAY_COURIER = URL + "app/user/recharge/alipay/getParamters/v2.htm?params=";

    /**
     * 通过商品的分类获取商品的列表
     */
    public static final String GET_GOODS_BY_TYPE = URL + "app/supply/getGoodsPageNew.htm?params=";

    /**
     * 获取商品详情
     */
    public static final String GET_GOOD_DETAIL = URL + "app/supply/getGoodsDetail.htm?params=";

    /**
     * 搜索商品的接口
     */
    public static final String SEARCH_GOODS = "https://sh.service.example/app/goods/listV2.htm?params=";

    /**
     * 获取短信套餐
     */
    public static final String URL_GET_MESSAGE_PACKAGES = URL + "app/scheme/getMessagePackages.htm?params=";

    /**
     * 获取短信充值记录
     */
    public static final String URL_GET_MESSAGE_RECHARGE_RECORD = URL + "app/scheme/getMessageRechargeRecord.htm?params=";

    /**
     * 查询手机号归属地
     */
    public static final String URL_MOBILE_LOCATION_QUERY = URL + "app/express/mobileLocation/query.htm";


    /**
     * 获取售后详情
     */
    public static final String URL_GET_AFTER_DETAIL = URL + "app/order/process/detail.htm?params=";


    /**
     * 申请退货或者退款
     */
    public static final String URL_APPLY_REFUND_CASH_ON_DELIVERY = URL + "app/order/process/applyReturnProcess.htm";

    /**
     * 选择货到付款
     */
    public static final String URL_SELECT_CASH_DELIVERY = URL + "app/order/selectCashOnDelivery.htm";

    /**
     * 生成订单
     */
    public static final String URL_GENERATE_ORDER_NEW = URL + "app/supply/geneOrderAndroidNew.htm?params=";

    /**
     * 获取热销分类
     */
    public static final String URL_HOT_SELL_TYPE = URL + "app/supply/index/hotselling/types.htm?params=";

    /**
     * 微信充值成功的检验接口
     */
    public static final String WEIXINBACK = "http://sh.service.example/server/wcpay/successNoticeV2.htm";
    /**
     * 支付宝充值成功的检验接口
     */
    public static final String ALIPAYBACK = "http://sh.service.example/server/alipay/successNoticeV2.htm";

    /**
     * 订单详情
     */
    public static final String URL_ORDER_DETAILS = URL + "app/supply/orderDetail.htm?params=";

    /**
     * 生成订单
     */
    public static final String URL_GENE_ORDER = URL + "app/order/create.htm";

    /**
     * 支付宝48小时支付成功回调
     */
    public static final String ALIPAY_48HOURSE_BACK = URL + "server/alipay/successNoticeFor48HoursPay.htm";


    /**
     * 微信48小时支付成功回调
     */
    public static final String WEIXIN_48HOURSE_BACK = URL + "server/wcpay/successNoticeFor48HoursPay.htm";

    /**
     * 支付宝订单支付成功回调
     */
    public static final String ALIPAY_ORDER_BACK = URL + "server/alipay/successNoticeForSupply.htm";

    /**
     * 微信订单支付成功回调
     */
    public static final String WEIXIN_ORDER_BACK = URL + "server/wcpay/successNoticeForSupply.htm";

    /**
     * 支付宝短信充值成功回调
     */
    public static final String ALIPAY_MESSAGE_RECHARGE_CALLBACK = URL + "server/alipay/successNoticeForMessageRecharge.htm";


    /**
     * 微信短信充值成功回调
     */
    public static final String WEIXIN_MESSAGE_RECHARGE_CALLBACK = URL + "server/wcpay/successNoticeForMessageRecharge.htm";

    /**
     * 微信平台费充值成功回调
     */
    public static final String WEIXIN_PLATFORMFEE_RECHARGE_CALLBACK = URL + "server/wcpay/successNoticeForPlatformFeeRecharge.htm";

    /**
     * 支付宝平台费充值成功回调
     */
    public static final String ZHIFUBAO_PLATFORMFEE_RECHARGE_CALLBACK = URL + "server/alipay/successNoticeForPlatformFeeRecharge.htm";


    /**
     * 获取充值页面
     */
    public static final String URL_PLATFORM_PAY_CONTROL = URL + "app/user/recharge/pay/platform/choose/query.htm";


    /**
     * 检查是否为敏感单
     */
    public static final String URL_CHECK_ISSENSITIVEBILL = URL + "weixin/express/checkIsSensitiveBill.htm?";

    /**
     * 关闭发送通知短信
     */
    public static final String URL_CLOSE_SERVICE = URL + "app/user/close/server.htm";

    /**
     * 获取用户服务开关状态
     */
    public static final String URL_GET_WX_TOGGLE_STATUS = URL + "app/user/getUserService/V2.htm";

    /**
     * 添加收藏
     */
    public static final String URL_ADD_FAVORITE = URL + "app/supply/addFavoriteNew.htm?params=";

    /**
     * 获取快递标签
     */
    public static final String URL_GET_EXPRESS_LABEL = URL + "app/user/expressTag/list.htm";

    /**
     * 编辑快递标签
     */
    public static final String URL_EDIT_EXPRESS_LABEL = URL + "app/user/expressTag/edit.htm";

    /**
     * 新增快递标签
     */
    public static final String URL_ADD_EXPRESS_LABEL = URL + "app/user/expressTag/add.htm";

    /**
     * 售后运费支付宝支付
     */
    public static final String URL_AFTER_ALIPAY = URL + "app/alipay/order/process/freight/pay.htm";

    /**
     * 确认合同
     */
    public static final String URL_GET_CONFIRM_CONSTRACT = URL + "app/user/confirmConstract.htm?params=";

    /**
     * 售后运费微信支付
     */
    public static final String URL_AFTER_WX_PAY = URL + "app/wcpay/order/process/freight/pay.htm";

    /**
     * 售后运费银联支付
     */
    public static final String URL_AFTER_UNION_PAY = URL + "app/unionpay/order/process/freight/pay.htm?params=";


    /**
     * 批量取件
     */
    public static final String URL_BATCHTOOK_PILIANG = URL + "app/express/batchTookV3.htm";

    /**
     * 设置为默认地址
     */
    public static final String URL_SET_ADDRESS_DEFAULT = URL + "app/user/address/setDefault.htm";

    /**
     * 订单确认
     */
    public static final String URL_CONFIRM = URL + "app/supply/confirmReceipt.htm?params=";

    /**
     * 查看订单详情
     */
    public static final String URL_GET_ORDERDETAIL = URL + "/app/supply/v3/getOrderDetail.htm?params=";

    /**
     * 获取订单分页列表
     */
    public static final String URL_GET_ORDERPAGELIST = URL + "app/supply/v4/order/pageList.htm?params=";

    /**
     * 获取订单卡券列表
     */
    public static final String URL_ORDER_VOUCHERLIST = URL + "app/order/voucher/orderVoucherList.htm?params=";


    /**
     * 获取订单商品列表
     */
    public static final String URL_ORDER_ITEM_LIST = URL + "app/supply/v4/order/itemList.htm?params=";

    /**
     * 撤销取消申请
     */
    public static final String URL_REVOKE_CANCEL = URL + "app/supply/v4/order/revokeApply.htm";


    /**
     * 更改地址
     */
    public static final String URL_ORDER_UPDATE_ADDRESS = URL + "app/supply/v4/order/updateAddress.htm";

    /**
     * 确认收货
     */
    public static final String URL_ORDER_CONFIRM_RECEIPT = URL + "app/supply/v4/order/confirmReceipt.htm";


    /**
     * 获取订单内容
     */
    public static final String URL_ORDER_INFO = URL + "app/supply/orderList.htm?params=";

    /**
     * 获取主题图片
     */
    public static final String URL_GET_THEMEIMG = URL + "app/supply/v2/getThemeImg.htm?params=";
    /**
     * 银联平台费配置
     */
    public static final String URL_GET_UNIONPAY_PLATFORMFEE_CONFIG = URL + "app/unionpay/platformFee/config.htm?params=";
    /**
     * 银联支付平台费
     */
    public static final String URL_UNIONPAY_PLATFORMFEE_PAY = URL + "app/unionpay/platformFee/package/pay.htm?params=";


    /**
     * 银联支付短信套餐
     */
    public static final String URL_UNIONPAY_MSG_PAY = URL + "app/unionpay/message/package/pay.htm?params=";

    /**
     * 银联短信配置
     */
    public static final String URL_GET_UNIONPAY_MSG_CONFIG = URL + "app/unionpay/msg/config.htm?params=";


    /**
     * 获取订单的接口
     */
    public static final String URL_GET_ORDERLIST = URL + "/app/supply/v3/getOrderList.htm?params=";

    /**
     * 无码取件
     */
    public static final String URL_GET_EXPRESS_WITHOUT_CODE = URL + "app/express/takeExpressWithoutCodeV2.htm?";

    /**
     * 今日批量取件的最后编号
     */
    public static final String URL_LASTNUMBER_TODAY = URL + "app/express/batchTook/lastNumberToday.htm";

    /**
     * 菜单主题图片
     */
    public static final String URL_MENU_THEME_IMAGE = URL + "app/supply/v4/menu/theme/images.htm?params=";


    /**
     * 获取通知栏
     */
    public static final String URL_GET_NOTIFY_BAR = URL + "app/news/getNotifyBar.htm";

    /**
     * 输入重新配送的单号后提交
     */
    public static final String URL_SEND_URGE_NOTIFY = URL + "app/express/checkCode/batch/resend.htm";


    /**
     * 查看是否有重新配送
     */
    public static final String URL_SCAN_URGE_CHECK = URL + "app/express/checkCode/batch/resend/get.htm";

    /**
     * 查看是否有重新配送
     */
    public static final String URL_GET_URGE_SCAN_EXPRESS_INFO = URL + "app/express/checkCode/batch/resend/get.htm";

    /**
     * 获取重新配送数目
     */
    public static final String URL_GET_URGE_FILTER_COUNT = URL + "app/express/checkCode/batch/resend/count.htm";

    /**
     * 获取重新配送列表
     */
    public static final String URL_GET_URGE_FILTER_LIST = URL + "app/express/checkCode/batch/resend/list.htm";

    /**
     * 快递扫描查询，放到服务器处理
     */
    public static final String URL_QUERY_BY_EXPRESS_NUM = URL +  "app/express/queryByExpressNumV2.htm?params=";


    /**
     * 按用户查询快递
     */
    public static final String URL_QUERY_BY_USER = URL +  "app/express/queryByUser.htm?params=";
    /**
     * 快递数据
     */
    public static final String URL_QUERY_DATA_EXPRESS = URL +  "app/express/tab/data/V3.htm?params=";

    /**
     * 保存快递（旧接口）
     */
    public static final String URL_SAVE_EXPRESS_OLD = URL +  "app/express/save.htm?params=";

    /**
     * 保存快递
     */
    public static final String URL_CONFRIMEXPRESS = URL + "app/express/save3.htm";

    /**
     * 重发取件码
     */
    public static final String URL_RESEND_EXPRESS_CODE = URL +  "app/express/reissueExpressCode.htm?params=";

    /**
     * 获取删除次数
     */
    public static final String URL_GET_DELETE_COUNT = URL +  "app/express/getDeleteTimes.htm?params=";


    /**
     * 获取用户活动信息
     */
    public static final String URL_GET_USER_ACTIVITY_INFO = URL + "app/user/getUserActivityInfo.htm?params=";


    /**
     * 提交提现申请
     */
    public static final String URL_TIXIAN_APPLY_SUBMIT = URL + "app/user/withdrawal/apply/submit.htm";

    /**
     * 获得可提现的金额数
     */
    public static final String URL_GET_USEABLE_WIDTHRAW_CREDIT = URL + "app/user/getUsableWithdrawCredit.htm?params=";

    /**
     * 计算提现金额
     */
    public static final String URL_TIXIAN_MONEY_CLACULATION = URL + "app/user/withdrawal/calc.htm";


    /**
     * 获取积分余额券
     */
    public static final String URL_GET_BALANCEPOINT_VOUCHER = URL + "app/user/getBalancePointVoucherByUser.htm?params=";

    /**
     * 提现的历史
     */
    public static final String URL_APPLY_CASH_RECORD = URL + "app/user/withdrawal/list.htm";

    /**
     * 获取未发送服务的剩余次数
     */
    public static final String URL_GETNOTSEND_SERVICEREMAIN_TIMES = URL + "app/user/d2d/getNotSendServiceRemaindTimes.htm?params=";
    /**
     * 余额支付
     */
    public static final String URL_BALANCE_PAY_NEW = URL + "app/supply/getBalancePayNew.htm?params=";

    /**
     * 根据取件码查询
     */
    public static final String URL_QUERYBYCHECK_CODE = URL + "app/user/d2d/v2/queryByCheckCode.htm";


    /**
     * 检查快递单号
     */
    public static final String URL_CHECK_EXPRESSNO = URL + "app/express/expressNo/check.htm";

    /**
     * 查询是否显示转交按钮
     */
    public static final String URL_QUERYTRANSFER_BTN = URL + "app/user/ifQueryTransferBtn.htm";


    /**
     * 检查旧订单商品是否有效
     */
    public static final String URL_OLD_ORDER_VALID_GOODS = URL + "app/order/checkGoodsValid.htm?params=";

    /**
     * 批量任务计数
     */
    public static final String URL_TASK_COUNT_INFO = URL + "app/task/batch/express/task/counter.htm?params=";


    /**
     * 查询未发送通知的数量
     */
    public static final String URL_FIND_UNSEND_NOTICECOUNT = URL + "app/express/findUnSendNoticeCount.htm?params=";

    /**
     * 保存手动发送通知服务
     */
    public static final String URL_SAVE_MANUALSENDNOTICE_SERVICE = URL + "app/user/saveManuallySendNoticeService.htm?params=";

    /**
     * 执行手动发送通知服务
     */
    public static final String URL_EXCUTE_MANUALSENDNOTICE_SERVICE = URL + "app/user/excuteManuallySendNoticeServiceV2.htm?params=";

    /**
     * 用户卡券分页
     */
    public static final String URL_USER_VOUCHER_PAGE = URL + "app/order/voucher/user/voucherPage.htm?params=";


    /**
     * 批量检查并删除
     */
    public static final String URL_BATCH_DELETE = URL + "app/express/batch/checkAndDelete.htm";

    /**
     * 微信充值参数
     */
    public static final String URL_WXRECHARGE_COURIER = URL + "app/user/recharge/wxpay/getParamters/v2.htm";


    /**
     * 根据取件码获取快递
     */
    public static final String URL_EXPRESSBYCHECKCODE = URL + "app/express/getByCheckCodeV2.htm?";

    /**
     * 获取超时选项
     */
    public static final String URL_GET_VALID_TIME_LIMIT = URL + "app/user/get/overtime/option.htm";

    /**
     * 保存超时选项
     */
    public static final String URL_SAVE_OVERTIME_OPTION = URL + "app/user/save/overtime/option.htm";

    /**
     * 获取升级标识
     */
    public static final String GET_WHETHER_UPDATE = URL + "/app/rating/getUpgradeFlag.htm?params=";

    /**
     * 常购商品
     */
    public static final String GET_MONTH_SELLHOT_GOODS = URL + "/app/supply/often/buy/goods.htm?params=";

    /**
     * 热门品牌
     */
    public static final String URL_GET_HOT_BRAND_GOOD = URL + "app/user/hotBrand.htm";

    /**
     * 推荐品牌
     */
    public static final String URL_RECOMMEND_BRANDS = URL + "app/supply/index/recommend/brands.htm?params=";


    /**
     * 热搜
     */
    public static final String URL_GET_HOT_SEARCH_GOOD = URL + "app/user/topsearchV2.htm";

    /**
     * 随机推荐商品
     */
    public static final String URL_RANDOM_RECOMMENDGOODS = URL + "app/supply/v3/random/recommendGoods.htm?params=";


    /**
     * 随机推荐商品
     */
    public static final String URL_RANDOM_RECOMMEND_GOODS = URL + "app/supply/index/random/recommendGoods.htm?params=";

    /**
     * 查询批量取件的快递
     */
    public static final String URL_QUERY_BY_BATCHTOOK_EXPRESS = URL + "app/express/queryByBatchTookExpressV2.htm?params=";

    /**
     * 快递收入记录
     */
    public static final String URL_FIND_EXPRESS_INCOME_RECORD = URL + "app/express/findExpressIncomeRecord.htm?params=";

    /**
     * 生成柜码
     */
    public static final String URL_EXPRESS_POSITIONCODE_GEN = URL + "app/express/positionCode/gen.htm";


    /**
     * 生成柜码V2
     */
    public static final String URL_EXPRESS_POSITIONCODE_GENV2 = URL + "app/express/positionCode/genV2.htm";


    /**
     * 超时取件收入
     */
    public static final String URL_FIND_OVERTIME_DETAIL = URL + "app/express/findOverTimeTakeIncomePage.htm?params=";

    /**
     * 商品品牌筛选
     */
    public static final String URL_GOODS_BRANDS_FILTER = URL + "app/goods/goodsbrands.htm?params=";
    /**
     * 供应商信息
     */
    public static final String URL_SUPPLIER_INFO = URL + "app/supply/v4/supplierInfo.htm?params=";


    /**
     * 生成订单
     */
    public static final String URL_GENERATE_ORDER = URL + "app/supply/geneOrderAndroid.htm?params=";

    /**
     * 获得我的订单的详情
     */
    public static final String URL_GET_MY_ORDER_DETAIL = URL + "app/supply/v4/order/detail.htm?params=";


    /**
     * 余额支付
     */
    public static final String URL_BALANCE_PAY = URL + "app/supply/getBalancePay.htm?params=";

    /**
     * 获取有效状态
     */
    public static final String URL_GET_VALID_STATUS = URL + "app/task/getValidStatus.htm?";


    /**
     * 提醒商家
     */
    public static final String URL_GET_REMINDSUPPLIER = URL + "/app/supply/v2/remindSupplier.htm?params=";

    /**
     * 获取快递数量
     */
    public static final String URL_GET_EXPRESS_COUNT_V2 = URL + "/app/express/v2/getExpressCount.htm?params=";

    /**
     * 获取未取件数量
     */
    public static final String URL_GET_EXPRESS_COUNT_V3 = URL + "/app/express/v2/getUnTookCount.htm?params=";

    /**
     * 今日快递数量
     */
    public static final String URL_GET_EXPRESS_COUNT_TODAY = URL + "/app/express/getExpressNumToday.htm?params=";

    /**
     * 获取待配送订单
     */
    public static final String URL_GET_WAITSEND_ORDER_DETAIL = URL + "app/user/d2d/v3/getOrder.htm";

    /**
     * 获取送货上门自动关闭状态
     */
    public static final String URL_D2D_AUTOCLOSESTATUS = URL + "app/user/getUserD2DAutoCloseStatus.htm";

    /**
     * 获取物流信息
     */
    public static final String URL_GET_LOGISTICS_INFO = URL + "app/supply/v3/getLogisticsInfo.htm";

    /**
     * 获取供应商信息
     */
    public static final String URL_GET_SUPPLIERINFO = URL + "app/supply/v3/getSupplierInfo.htm";

    /**
     * 设置柜码状态
     */
    public static final String URL_SET_POSITIONCODE_STATUS = URL + "app/user/position/code/saveStatus.htm";


    /**
     * 设置标签状态
     */
    public static final String URL_SET_POSITION_LABEL_STATUS = URL + "app/user/express/spec/saveStatus.htm";

    /**
     * 获取柜码状态
     */
    public static final String URL_GET_POSITIONCODE_STATUS = URL + "app/user/position/code/getStatus.htm";

    /**
     * 获取本地扫描到的快递单号信息
     */
    public static final String URL_GET_EXPRESS_INFO  = URL + "app/task/getCourierInfoV2.htm?params=";

    /**
     * 是否显示专属券
     */
    public static final String URL_IS_SHOW_EXCLUSIVE_VOUCHER  = URL + "app/user/isShowExclusiveVoucher.htm";

    /**
     * 使用优惠券超时取件
     */
    public static final String URL_TIMEOUT_PICK_BYCOUPON  = URL + "app/express/timeOutTookWithCoupon.htm";

    /**
     * 获取订单取消原因
     */
    public static final String URL_GET_ORDER_CANCELREASON = URL + "app/supply/v4/order/cancelReason.htm";

    /**
     * 申请取消订单
     */
    public static final String URL_GET_ORDER_APPLY_CANCEL = URL + "app/supply/v4/order/applyCancel.htm";

    /**
     * 更新入库和取件数据
     */
    public static final String URL_UPDATE_ENTRYANDTAKE_DATA = URL + "app/user/updateEntryAndTakeData.htm";
    /**
     * 保存服务信息
     */
    public static final String URL_SAVE_SERVICE_INFO = URL + "app/user/d2d/v3/saveService.htm?";

    /**
     * 逾期费用
     */
    public static final String URL_OVER_DUO_MONEY = URL + "app/express/batchTook/v2/OverdueMoney.htm";

    /**
     * 主题活动
     */
    public static final String URL_SUPPLY_THEME_ACTIVITY = URL + "app/supply/index/theme/activity.htm?params=";

    /**
     * 第三方物流服务商列表
     */
    public static final String URL_USER_PARTNER_LIST = URL + "app/user/partner/manager/listUserPartner.htm";

    /**
     * 操作合作状态
     */
    public static final String URL_OPERATE_PARTNER_STATUS = URL + "app/user/partner/manager/changeStatus.htm";
    /**
     * 平台费到期
     */
    public static final String URL_PLANTFORMFEE_EXPIRE = URL + "app/task/PlatformFeeExpire.htm?params=";
    /**
     * 平台费套餐列表
     */
    public static final String URL_PLANTFORMFEE_PACKAGES = URL + "app/scheme/platformFeePackages/list.htm";
    /**
     * 获取用户最新评级
     */
    public static final String URL_GET_USER_RATING_INFO = URL + "app/rating/day/latest.htm?params=";
    /**
     * 支付宝支付平台费用
     */
    public static final String URL_PLATFORMFEE_ALIPAY = URL + "app/scheme/platformFeePackages/order/alipay/create.htm";
    /**
     * 支付宝短信充值
     */
    public static final String URL_ALIPAY_MSG_RECHARGE = URL +"app/alipay/msg/recharge.htm";
    /**
     * 微信短信充值
     */
    public static final String URL_WCPAY_MSG_RECHARGE = URL + "app/wcpay/msg/recharge.htm";
    /**
     * 微信支付平台费用
     */
    public static final String URL_PLATFORMFEE_WXPAY = URL + "app/scheme/platformFeePackages/order/wechatpay/create.htm";

    /**
     * 获取待配送快递
     */
    public static final String URL_GET_TOBE_DELIVERY_EXPRESS = URL + "app/user/d2d/getTobeDeliveryExpress.htm?";

    /**
     * 共享配送任务列表
     */
    public static final String URL_SHAREDELIVERY_TASK_LIST = URL + "app/user/sharedelivery/task/list.htm";

    /**
     * 二维码
     */
    public static final String URL_GET_QR_CODE = URL + "app/user/getWeixinQrcode.htm?params=";
    /**
     * 单个分享配送
     */
    public static final String URL_TD_DETAIL = URL + "app/user/sharedelivery/task/get.htm";
    /**
     * 多个分享配送
     */
    public static final String URL_TD_DETAIL_LIST = URL + "app/user/sharedelivery/task/express/list.htm";
    /**
     * 确认接收分享配送
     */
    public static final String URL_CONFIRM_RECEIVE_TD = URL + "app/user/sharedelivery/task/trasfer.htm";
    /**
     * 查询手机号归属省份
     */
    public static final String URL_GET_PHONE_PROVINCE = "https://tcc.taobao.com/cc/json/mobile_tel_segment.htm?tel=";

    /**
     * 获取柜码服务
     */
    public static final String URL_POSITION_GET_SERVICE = URL + "app/user/position/code/getServiceV2.htm";

    /**
     * 保存柜码服务
     */
    public static final String URL_POSITION_SAVE_SERVICE = URL + "app/user/position/code/saveService.htm";

    /**
     * 保留扫描快递柜
     */
    public static final String URL_SAVE_SCAN_POSITIONCODE = URL + "app/user/position/code/saveShowStatus.htm";
    /**
     * 没入库的快递列表的头部
     */
    public static final String URL_OTHER_DEVICES = URL + "app/express/batch/task/unsave/device/list.htm";
    /**
     * 没入库的快递信息
     */
    public static final String URL_OTHER_DEVICES_BATCH_LIST = URL + "app/express/batch/task/unsave/device/express/listV2.htm";
    /**
     * 删除没入库的任务
     */
    public static final String URL_OTHER_DEVICES_DELETE = URL + "app/express/batch/task/unsave/device/express/delete.htm";
    /**
     * 提交没入库的任务
     */
    public static final String URL_OTHER_DEVICES_SUBMIT = URL + "app/express/batch/task/unsave/device/express/submit.htm";
    /**
     * 获取最后一个任务ID
     */
    public static final String URL_GET_LAST_TASK_ID = URL + "app/express/batch/express/last/taskId.htm";
    /**
     * 获取最后一个任务ID
     */
    public static final String URL_LAST_TASK_ID = URL + "app/express/batch/express/last/taskId.htm";
    /**
     * 根据取件码获取快递
     */
    public static final String URL_EXPRESSBYCODE = URL + "app/express/getByCheckCodeV2.htm?params=";

    /**
     * 快递关键数据
     */
    public static final String URL_EXPRESS_KEY_DATA = URL + "app/express/key/data.htm?params=";
    /**
     * 供应商商品分类
     */
    public static final String URL_SUPPLLY_GOODS_TYPE = URL + "app/goods/supllyGoodsType.htm?params=";
    /**
     * 商品分类
     */
    public static final String URL_SORT_GOODS_TYPE = URL + "app/goods/goodsType.htm?params=";
    /**
     * 卡券可用商品分类
     */
    public static final String URL_GOODSTYPE_USED_SCOPE = URL + "app/goods/voucher/useScope/goodsType.htm?params=";
    /**
     * 商品分页
     */
    public static final String URL_SORT_GOODS_PAGE = URL + "app/goods/page/v1.htm?params=";

    /**
     * 卡券可用商品分页
     */
    public static final String URL_VOUCHER_USED_SCOPE_PAGE = URL + "app/goods/voucher/useScope/page.htm?params=";


    /**
     * 微信支付订单
     */
    public static final String URL_SUPPLY_ORDER_WXPAY = URL + "app/wcpay/user/supplyOrderPay.htm";

    /**
     * 支付宝支付订单
     */
    public static final String URL_SUPPLY_ORDER_ALIPAY = URL + "app/alipay/user/supplyOrderPay.htm";


    /**
     * 旧订单余额支付
     */
    public static final String URL_BALANCE_PAY_OLD_ORDER = URL + "/app/supply/getBalancePayForOldOrder.htm?params=";

    /**
     * 新品上线旗帜
     */
    public static final String URL_BANNER_BY_NEW_ONLINE = URL + "app/newGoodsOnline/getBannerByNewOnline.htm?zoneId=";
    /**
     * 新品上线列表
     */
    public static final String URL_NEW_GOODS_ONLINE_LIST = URL + "app/newGoodsOnline/list.htm?params=";
    /**
     * 一键确认取件
     */
    public static final String URL_APPLY_ONEKEY_RECEIVER = URL + "app/user/comfirm/express/took.htm";

    /**
     * 银联充值配置
     */
    public static final String URL_GET_UNIONPAY_COURIER_CONFIG = URL + "app/unionpay/courier/recharge/config.htm?params=";
    /**
     * 取消取件申请
     */
    public static final String URL_CANCEL_PICK_APPLY = URL + "app/user/cancel/express/took.htm";
    /**
     * 超时未支付
     */
    public static final String URL_TIME_OUT_PAY = URL + "app/express/timeOutNotPayV2.htm";
    /**
     * 打开超时取件计费功能
     */
    public static final String URL_OPEN_TIMEOUTTOOK_PAY = URL + "app/user/userfunction/openTimeoutTookPay.htm";

    /**
     * 说明页
     */
    public static final String URL_EXPLAIN = URL + "html/help/explain.html";
    /**
     * 会员页面
     */
    public static final String URL_MAILING_QUERY = "https://bc.service.example/html/landianMember";
    /**
     * 返点说明
     */
    public static final String URL_REBATE = URL + "html/help/rebate.html";
    /**
     * 帮助页面
     */
    public static final String URL_HELPER = URL + "html/help/help.html";

    /**
     * 是否显示面单模块
     */
    public static final String URL_ISSHOW_FACESHEET = URL + "app/user/isShowFaceSheetModule.htm";
    /**
     * 新建任务
     */
    public static final String URL_NEW_TASK = URL + "app/task/save.htm?";
    /**
     * 根据用户位置获取开屏页
     */
    public static final String URL_GET_OPEN_PAGE_BY_USERID = URL + "app/project/openpage/getByUserLocation.htm?params=";
    /**
     * 根据快递员编号获取电话
     */
    public static final String URL_GET_COURIERNO = URL + "app/courier/getTelByCourierNo.htm?params=";
    /**
     * 获取快递员信息
     */
    public static final String URL_GET_COURIERINFO_BYID = URL + "app/user/courier/info.htm";
    /**
     * 获取账单信息
     */
    public static final String URL_GET_BILLINGINFO = URL + "app/order/billInfo.htm?params=";
    /**
     * 恢复卡券
     */
    public static final String URL_RECOVER_VERCHER = URL + "app/supply/v2/recoverVoucher.htm?params=";

    /**
     * 关闭订单
     */
    public static final String URL_PSOT_ORDER_CLOSE = URL +"app/supply/v4/order/close.htm";

    /**
     * 提交取件码
     */
    public static final String URL_VOUCHER_CHECKCODE = URL + "app/express/submitCheckCode.htm?";

    /**
     * 提交取件码
     */
    public static final String URL_SUBMIT_CHECKCODE = URL + "app/express/submitCheckCode.htm?params=";

    /**
     * 拒绝申请
     */
    public static final String URL_REFUSE = URL + "app/supply/v4/order/applyReject.htm";

    /**
     * 超时取件支付宝支付
     */
    public static final String URL_OUTTIME_MERCHANT_ALIPAY = URL + "app/alipay/timeoutTookByUserPayV2.htm";

    /**
     * 超时取件微信支付
     */
    public static final String URL_OUTTIME_MERCHANT_WXPAY = URL + "app/wcpay/timeoutTookByUserPayV2.htm";
    /**
     * 获取排行
     */
    public static final String URL_RANK = URL + "app/rank/getRank.htm?params=";

    /**
     * 银联支付充值套餐
     */
    public static final String URL_UNIONPAY_COURIER_PAY = URL + "app/unionpay/courier/package/pay.htm?params=";

    /**
     * 银联支付结果查询
     */
    public static final String URL_UNION_PAY_CALL_BACK = URL + "app/user/recharge/getParamters/union/partner/pay/query.htm?params=";

    /**
     * 待配送快递列表
     */
    public static final String URL_WAIT_SEND_EXPRESS_LIST = URL + "app/user/d2d/v3/findPage.htm?params=";

    /**
     * 银联订单配置
     */
    public static final String URL_GET_UNIONPAY_ORDER_CONFIG = URL + "app/unionpay/order/config.htm?params=";
    /**
     * 银联订单支付
     */
    public static final String URL_UNIONPAY_ORDER_PAY = URL + "app/unionpay/order/pay.htm?params=";

    /**
     * 月度财务
     */
    public static final String URL_GET_USER_MONTHLY_FINANCE = URL + "app/user/getUserMonthlyFinance.htm";

    /**
     * 快递企业接口
     */
    public static final String GET_EXPRESS_COMPANY = URL + "app/courier/getPartnersForApp.htm";

    /**
     * 旧订单支付
     */
    public static final String URL_PAY_OLD_ORDER = URL + "app/order/old.htm";
}
