package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取收益明细列表
 * ​-	字段	类型	说明
 * -	act	字符	income_detail_list
 * -	get_type	字符	获取时类型（0待结 1已结
 */
public class IncomeDetailListParams extends BaseParams {
    private int page;

    private int page_size;
    /**
     * 类型（0待结 1已结
     */
    private int getType;

    /**
     * getType comes before page and page_size; all three are ints, so a mixed-up order still
     * compiles. 0 means pending, 1 settled.
     */
    public IncomeDetailListParams(int getType, int page, int page_size) {
        this.page = page;
        this.page_size = page_size;
        this.getType = getType;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "income_detail_list");
        //当前类型
        requestMap.put("get_type", String.valueOf(getType));
        //当前页数
        requestMap.put("page", String.valueOf(page));
        //每页个数
        requestMap.put("page_size", String.valueOf(page_size));

        return requestMap;
    }
}
