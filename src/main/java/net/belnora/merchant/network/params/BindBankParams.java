package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 绑定银行卡
 * <p>
 * 字 段	类型	描 述
 * act	    字符	bind_bank
 * action_type	   	当前操作类型	1 新增绑定，2修改编辑，3删除解绑
 * bank_id	字符	银行ID
 * person_card	字符	身份证
 * real_name	字符	真实姓名
 * bank_card	字符	银行卡号
 */
public class BindBankParams extends BaseParams {
    /**
     * 当前操作类型
     */
    private int actionType;
    /**
     * 真实姓名
     */
    private String real_name;
    /**
     * 身份证
     */
    private String person_card;
    /**
     * 银行ID
     */
    private String bank_name;
    /**
     * 银行卡号
     */
    private String bank_card;

    /**
     * actionType is 1 to add a binding, 2 to edit, 3 to unbind; it is not range-checked here.
     */
    public BindBankParams(int actionType, String real_name, String person_card, String bank_name, String bank_card) {
        this.actionType = actionType;
        this.real_name = real_name;
        this.person_card = person_card;
        this.bank_name = bank_name;
        this.bank_card = bank_card;
    }

    @Override
    public Map<String, String> buildParams() {
        // actionType is turned into text before sending, for example 3 becomes "3"; the other
        // fields go as given.
        requestMap.put("act", "bind_bank");
        // 当前操作类型	1 新增绑定，2修改编辑，3删除解绑         字符串
        requestMap.put("action_type", String.valueOf(actionType));
        // 真实姓名
        requestMap.put("real_name", real_name);
        // 身份证
        requestMap.put("person_card", person_card);
        // 银行ID
        requestMap.put("bank_id", bank_name);
        // 银行卡号
        requestMap.put("bank_card", bank_card);
        return requestMap;
    }
}
