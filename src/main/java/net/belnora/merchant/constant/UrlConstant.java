/*
 * Holds the server addresses the app calls as fixed strings for two hosts. On the first host, each
 * path starts from apiBase and names its action in an act query parameter. On the second host,
 * full addresses are written out and repeated under numbered names. There are no methods and no
 * state; every field is a static final String.
 */
package net.belnora.merchant.constant;

public class UrlConstant
{
    /**
     * Each field built as apiBase plus a literal suffix is itself a compile-time constant, so the
     * joined string is fixed when compiled and copied into any class that reads it.
     */
    public static final String apiBase = "https://estate-service.example/estate/mapi";

    /**
     * This address is spelled out in full rather than built from apiBase, so it keeps this value
     * even if apiBase is changed.
     */
    public static final String USER_INFO = "https://estate-service.example/estate/mapi/user.php?act=info";

    /**
     * These fields join apiBase with "/user.php?act=" and an action name, so all user actions
     * share one script and differ only by the act value; this one resolves to apiBase followed by
     * "/user.php?act=login".
     */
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

    /**
     * The staff-wall group follows the same pattern with staffwall.php, using the act values list,
     * add, update and sort.
     */
    public static final String staffWallList = apiBase + "/staffwall.php?act=list";

    public static final String staffWallAdd = apiBase + "/staffwall.php?act=add";

    public static final String staffWallUpdate = apiBase + "/staffwall.php?act=update";

    public static final String staffWallSort = apiBase + "/staffwall.php?act=sort";

    /**
     * security_signin.php has list and get_list as two separate act values, so they are two
     * distinct addresses.
     */
    public static final String securitySigninList = apiBase + "/security_signin.php?act=list";

    public static final String securitySigninAdd = apiBase + "/security_signin.php?act=add";

    public static final String securitySigninDelete = apiBase + "/security_signin.php?act=delete";

    public static final String securitySigninGetList = apiBase + "/security_signin.php?act=get_list";

    /**
     * The work group uses work.php with the act values get_list, add, delete and detail.
     */
    public static final String workGetList = apiBase + "/work.php?act=get_list";

    public static final String workAdd = apiBase + "/work.php?act=add";

    public static final String workDelete = apiBase + "/work.php?act=delete";

    public static final String workDetail = apiBase + "/work.php?act=detail";

    /**
     * Unlike its neighbours, this address and homeUrl carry no act query; each ends at the script
     * name.
     */
    public static final String workUrl = apiBase + "/work.php";

    public static final String homeUrl = apiBase + "/home.php";

    /**
     * From here on the second host is used. Its addresses are full literals, not built from any
     * shared base, so moving this host means editing every one of them.
     */
    public static final String mallGoodsUrl = "https://store-service.example/admin/mapi2/goods.php";

    /**
     * The numbered order-manager names all hold the same address. They are separate fields, so
     * changing one leaves the others as they were, and a comparison by value cannot tell them
     * apart.
     */
    public static final String mallOrderManagerUrl = "https://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl2 = "https://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl3 = "https://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl4 = "https://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl5 = "https://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl6 = "https://store-service.example/admin/mapi2/order_manager.php";

    /**
     * The income-manager names repeat one address in the same way; numbers 5 to 8 appear further
     * down.
     */
    public static final String mallIncomeManagerUrl = "https://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl2 = "https://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl3 = "https://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl4 = "https://store-service.example/admin/mapi2/income_manager.php";

    /**
     * Fifteen numbered merchants_setting names, from this one to mallMerchantsSettingUrl15, all
     * hold an identical string.
     */
    public static final String mallMerchantsSettingUrl = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl2 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl3 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl4 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl5 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl6 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl7 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl8 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl9 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl10 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl11 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl12 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl13 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl14 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    public static final String mallMerchantsSettingUrl15 = "https://store-service.example/admin/mapi2/merchants_setting.php";

    /**
     * mallIndexUrl and mallCategoryUrl sit under /mapi2/ without the /admin segment that the other
     * second-host addresses use.
     */
    public static final String mallIndexUrl = "https://store-service.example/mapi2/index.php";

    /**
     * The four merchants_join names share a single address.
     */
    public static final String mallMerchantsJoinUrl = "https://store-service.example/admin/mapi2/merchants_join.php";

    public static final String mallMerchantsJoinUrl2 = "https://store-service.example/admin/mapi2/merchants_join.php";

    public static final String mallMerchantsJoinUrl3 = "https://store-service.example/admin/mapi2/merchants_join.php";

    public static final String mallMerchantsJoinUrl4 = "https://store-service.example/admin/mapi2/merchants_join.php";

    /**
     * Order-manager numbering continues here at 7 to 9, and later at 10 and 11, still with the
     * same address.
     */
    public static final String mallOrderManagerUrl7 = "https://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl8 = "https://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallOrderManagerUrl9 = "https://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallCategoryUrl = "https://store-service.example/mapi2/category.php";

    /**
     * Six merchants_user names, numbered 1 to 6, all hold the same address.
     */
    public static final String mallMerchantsUserUrl = "https://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl2 = "https://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl3 = "https://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl4 = "https://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl5 = "https://store-service.example/admin/mapi2/merchants_user.php";

    public static final String mallMerchantsUserUrl6 = "https://store-service.example/admin/mapi2/merchants_user.php";

    /**
     * The two client_manager names share one address.
     */
    public static final String mallClientManagerUrl = "https://store-service.example/admin/mapi2/client_manager.php";

    public static final String mallClientManagerUrl2 = "https://store-service.example/admin/mapi2/client_manager.php";

    /**
     * Income-manager numbering continues here with 5 and 6, and later with 7 and 8.
     */
    public static final String mallIncomeManagerUrl5 = "https://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl6 = "https://store-service.example/admin/mapi2/income_manager.php";

    /**
     * The three statistics names hold the same address.
     */
    public static final String mallStatisticsUrl = "https://store-service.example/admin/mapi2/statistics.php";

    public static final String mallStatisticsUrl2 = "https://store-service.example/admin/mapi2/statistics.php";

    public static final String mallStatisticsUrl3 = "https://store-service.example/admin/mapi2/statistics.php";

    /**
     * This continues the order-manager numbering with 10; number 11 appears after the goods block.
     */
    public static final String mallOrderManagerUrl10 = "https://store-service.example/admin/mapi2/order_manager.php";

    /**
     * Goods names 2 to 12 follow here, and 13 comes after mallOrderManagerUrl11; all of them
     * repeat the address of mallGoodsUrl.
     */
    public static final String mallGoodsUrl2 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl3 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl4 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl5 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl6 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl7 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl8 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl9 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl10 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl11 = "https://store-service.example/admin/mapi2/goods.php";

    public static final String mallGoodsUrl12 = "https://store-service.example/admin/mapi2/goods.php";

    /**
     * This is the last order-manager name, number 11, with the same address as the rest of that
     * group.
     */
    public static final String mallOrderManagerUrl11 = "https://store-service.example/admin/mapi2/order_manager.php";

    public static final String mallGoodsUrl13 = "https://store-service.example/admin/mapi2/goods.php";

    /**
     * These two finish the income-manager numbering at 7 and 8, with the same address as
     * mallIncomeManagerUrl.
     */
    public static final String mallIncomeManagerUrl7 = "https://store-service.example/admin/mapi2/income_manager.php";

    public static final String mallIncomeManagerUrl8 = "https://store-service.example/admin/mapi2/income_manager.php";
}
