package net.belnora.merchant.constant;

public class UrlConstant
{
    public static final String apiBase = "http://estate-service.example/estate/mapi";

    public static final String USER_INFO = "http://estate-service.example/estate/mapi/user.php?act=info";

    public static final String userLogin = apiBase + "/user.php?act=login";

    public static final String userRegister = apiBase + "/user.php?act=register";

    public static final String userSendMobileCode = apiBase + "/user.php?act=send_mobile_code";

    public static final String userCompUsers = apiBase + "/user.php?act=comp_users";

    public static final String userCompPosts = apiBase + "/user.php?act=comp_posts";

    public static final String userUpdateCode = apiBase + "/user.php?act=update_code";

    public static final String userEnterComp = apiBase + "/user.php?act=enter_comp";

    public static final String userChangePost = apiBase + "/user.php?act=change_post";

    public static final String userDelete = apiBase + "/user.php?act=delete ";

    public static final String userChangeAvatar = apiBase + "/user.php?act=change_avatar ";

    public static final String userChangeRealname = apiBase + "/user.php?act=change_realname";

    public static final String userChangeBirthday = apiBase + "/user.php?act=change_birthday";

    public static final String userChangePwd = apiBase + "/user.php?act=change_pwd";

    public static final String userSendChangeMobileCode = apiBase + "/user.php?act=send_change_mobile_code";

    public static final String userChangeMobile = apiBase + "/user.php?act=change_mobile";

    public static final String userLogout = apiBase + "/user.php?act=logout";

    public static final String userFamilyMember = apiBase + "/user.php?act=family_member";

    public static final String userImInfo = apiBase + "/user.php?act=im_info";

    public static final String staffWallList = apiBase + "/staffwall.php?act=list";

    public static final String staffWallAdd = apiBase + "/staffwall.php?act=add";

    public static final String staffWallUpdate = apiBase + "/staffwall.php?act=update";

    public static final String staffWallSort = apiBase + "/staffwall.php?act=sort";

    public static final String securitySigninList = apiBase + "/security_signin.php?act=list";

    public static final String securitySigninAdd = apiBase + "/security_signin.php?act=add";

    public static final String securitySigninDelete = apiBase + "/security_signin.php?act=delete";

    public static final String securitySigninGetList = apiBase + "/security_signin.php?act=get_list";

    public static final String workGetList = apiBase + "/work.php?act=get_list";

    public static final String workAdd = apiBase + "/work.php?act=add";

    public static final String workDelete = apiBase + "/work.php?act=delete";

    public static final String workDetail = apiBase + "/work.php?act=detail";

    public static final String workUrl = apiBase + "/work.php";

    public static final String homeUrl = apiBase + "/home.php";

    public static final String mallGoodsUrl = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallOrderManagerUrl = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl2 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl3 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl4 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl5 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl6 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallIncomeManagerUrl = "http://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl2 = "http://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl3 = "http://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl4 = "http://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallMerchantsSettingUrl = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl2 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl3 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl4 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl5 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl6 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl7 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl8 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl9 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl10 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl11 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl12 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl13 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl14 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl15 = "http://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallIndexUrl = "http://store-service.example/mapi2/index.php";

    public static final String mallMerchantsJoinUrl = "http://store-service.example/admin/mapi2/merchants_join.php";

    public static final String mallMerchantsJoinUrl2 = "http://store-service.example/admin/mapi2/merchants_join.php";

    public static final String mallMerchantsJoinUrl3 = "http://store-service.example/admin/mapi2/merchants_join.php";

    public static final String mallMerchantsJoinUrl4 = "http://store-service.example/admin/mapi2/merchants_join.php";

    public static final String mallOrderManagerUrl7 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl8 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl9 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallCategoryUrl = "http://store-service.example/mapi2/category.php";

    public static final String mallMerchantsUserUrl = "http://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl2 = "http://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl3 = "http://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl4 = "http://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl5 = "http://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl6 = "http://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallClientManagerUrl = "http://store-service.example/admin/mapi2/client_manager.php";

    public static final String mallClientManagerUrl2 = "http://store-service.example/admin/mapi2/client_manager.php";

    public static final String mallIncomeManagerUrl5 = "http://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl6 = "http://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallStatisticsUrl = "http://store-service.example/admin/mapi2/statistics.php";

    public static final String mallStatisticsUrl2 = "http://store-service.example/admin/mapi2/statistics.php";

    public static final String mallStatisticsUrl3 = "http://store-service.example/admin/mapi2/statistics.php";

    public static final String mallOrderManagerUrl10 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallGoodsUrl2 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl3 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl4 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl5 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl6 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl7 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl8 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl9 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl10 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl11 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl12 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallOrderManagerUrl11 = "http://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallGoodsUrl13 = "http://store-service.example/admin/mapi2/goods.php";

    public static final String mallIncomeManagerUrl7 = "http://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl8 = "http://store-service.example/admin/mapi2/income_manager.php";
}
