/*
 * Gathers the app's fixed values in one holder: bare top-level constants, plus nested final
 * classes that group database, extra, HTTP-parameter, result-code, preference and request-code
 * values, and a two-value enum. Nothing here computes anything. The only state that can change is
 * the two non-final String fields, so every other value is read directly as Configs.X or
 * Configs.Group.Y.
 */
package net.belnora.merchant.constant;

/**
 * ===========================================
 * 描        述：存放一些常量的空类,利于常量管理
 * <p>
 * ===========================================
 */
public class Configs
{

    /**
     * A static final String initialised with a literal is a compile-time constant, so classes that
     * read it get the value copied in when they are compiled and must be rebuilt when it changes;
     * the same holds for the other final literals here.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 静态内部类：Constants
     */
    public static final class Constants
    {

        /**
         * This field is not final, so unlike most fields here it can be reassigned at runtime and
         * is read on each access rather than copied into callers.
         */
        public static String tagLog = "TLog";

    }

    /**
     * 静态内部类：Database
     */
    public static final class Database
    {

        public static final int VERSION = 1;

        public static final String dbSuffix = ".db";

    }

    /**
     * 静态内部类：Extra
     */
    public static final class Extra
    {

        public static final String extraEmpty = "";

        public static final String extraEmptyValue = "";

    }

    /**
     * 静态内部类：Http Params
     */
    public static final class HttpParams
    {

        /**
         * paramZero and paramDefault hold the same value, 0, so code that compares by value cannot
         * tell which name was used.
         */
        public static final int paramZero = 0;

        public static final int paramDefault = 0;

        public static final String platformAndroid = "android";

    }

    public static final String addOrCompileGoods = "ADDORCOMPILEGOODS";

    //发布的分类是否可用
    public static final int stateEnabled = 1;
    /**
     * Enabled and disabled are 1 and 2, so 0 equals neither state.
     */
    public static final int stateDisabled = 2;//禁用

    public static final String storeManageKey = "STOREMANAGEKEY";//超级管理员Key
    public static final String storeNameKey = "STORENAME";//店铺名称key
    public static final String storeManage = "STOREMANAGE";//超级管理员

    public static final String weixinType = "WEIXIN";//微信支付

    public static final String storeBulletin = "STOREBULLETIN";//公告栏

    public static final String shopFree = "SHOPFREE";

    public static final int typeStore = 1;

    /**
     * 静态内部类：http ResultCode
     */
    public static final class ResultCode
    {
        public static final int RESULT_OK = 100;

        /**
         * This is the String "200", while RESULT_OK is the int 100, so they differ in both type
         * and number and neither can replace the other in a comparison.
         */
        public static final String resultCodeSuccessText = "200";

        public static final int resultCodeInvalid = 102;

        public static final int resultCodeExpired = 103;

        public static final int resultCodeNoAuth = 110;

        public static final int resultCodeNotFound = 111;

        public static final int resultCodeConflict = 112;

        public static final int resultCodePending = 113;

        public static final int resultCodeLimit = 114;

        public static final int resultCodeTimeout = 115;

        /**
         * The int result codes are all distinct: 100, 102, 103, 110 through 115, and 222.
         */
        public static final int resultCodeBlocked = 222;

    }

    public static final String mobileKey = "MOBILEKEY";//手机号码KEY

    /**
     * Roles rise 0, 1, 2 from staff to owner; a check such as role >= roleManager would therefore
     * accept both manager (1) and owner (2).
     */
    public static final int roleStaff = 0;

    public static final int roleManager = 1;

    public static final int roleOwner = 2;

    public static final String authenticationKey = "AUTHENTICATIONKEY";//实名认证

    public static final String authenticationCamera = "AUTHENTICATIONCAMERA";//拍照识别获取

    /**
     * The int request codes in this class are all distinct, running from 11 to 98 and including
     * the group near the end, so any one can key a switch without colliding; a new code must avoid
     * the values already taken.
     */
    public static final int codeGoodsSave = 87;//修改商品

    public static final int codeGoodsDelete = 89;//删除商品

    public static final int codeGoodsImage = 90;//删除图片

    public static final int codeOrderDetail = 70;//订单详情

    public static final int codeOrderShip = 71;//发货

    public static final int codeOrderRefund = 73;//退款

    public static final int codeOrderCancel = 74;//取消

    public static final int codeOrderPay = 75;

    public static final int codeOrderList = 76;//列表

    public static final int codeIncomeList = 78;//提现列表

    public static final int codeIncomeDetail = 79;//提现详情

    public static final int codeMerchantInfo = 81;//商家信息

    public static final int codeCategoryAdd = 23;//分类添加

    public static final int codeCategoryEdit = 24;//分类编辑

    public static final int codeCategoryDelete = 25;//分类删除

    public static final int codeCategoryList = 26;//分类列表

    public static final int codeCategorySort = 27;//分类排序

    public static final int codeCategoryImage = 28;//分类icon上传

    public static final String authenticationAlbum = "AUTHENTICATIONALBUM";//相册选择

    public static final int codeAlbumPick = 55;//相册选择

    public static final int codeCrop = 66;//裁剪

    public static final int codeScan = 77;//识别二维码

    public static final int codeUpload = 88;//上传图片

    public static final String newCast = "NEWCAST";

    public static final String editCategory = "EDITCAT";//是否修改分类

    public static final int codeEditGoods = 44;//编辑商品

    public static final int codeAddressEdit = 33;//手动填写发货地址

    public static final int codeSelectCategory = 22;//手动选择商品分类

    public static final int codeLogin = 11;//登入

    public static final int codeRegister = 13;//注册

    public static final int codeChangePwd = 12;//修改密码

    public static final int codeSortStaff = 91;//雇员排序

    public static final int codeCompany = 92;//公司

    public static final int codeWork = 93;//作业

    public static final int codeSecurity = 94;//安保把岗

    /**
     * 静态内部类：Preferences
     */
    public static final class Preferences
    {

        public static final String VERSION_NAME = "version_name";

        public static final String prefUserId = "user_id";

        public static final String prefLoginState = "login_state";

        public static final String prefOpen = "open";

        /**
         * This key is not final, unlike its sibling keys, so it can be reassigned at runtime and
         * is not copied into callers at compile time.
         */
        public static String prefRegisterState = "register_state";

    }

    /**
     * 静态内部类：SmsCode
     */
    public static final class SmsCode
    {
    }

    /**
     * 静态内部类：RequestCode
     */
    public static final class RequestCode
    {

        /**
         * 401 lies outside the 100 to 222 span that ResultCode's values use.
         */
        public static final int requestCodeUnauthorized = 401;

    }

    /**
     * Title is declared first and None second, and that order fixes their ordinal() and values()
     * positions.
     */
    public enum TiTleType
    {
        Title,
        None
    }

    /**
     * EMAIL and TIME take 95 and 98 from the same number space as the request codes above;
     * together with the fields below they fill 80, 82 to 86 and 95 to 98, which were not used
     * earlier.
     */
    public static final int EMAIL = 95;

    public static final int TIME = 98;

    public static final int codeStatistics = 96;

    public static final int codeOrder = 97;

    public static final int codeIncome = 80;

    public static final int codeMerchant = 82;

    public static final int codeClient = 83;

    public static final int codeGoodsList = 84; //商品列表

    public static final int codeGoodsDetail = 85; //商品详情

    public static final int codeGoodsEdit = 86; //商品修改
}
