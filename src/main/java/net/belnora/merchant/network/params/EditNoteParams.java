/*
 * Sends the edit_note action with an order id and the note content; both strings pass through
 * unchanged, so an empty content is sent as an empty value.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 编辑订单备注
 * act	字符
 * edit_note
 * order_id	字符
 * 订单ID
 * content	字符
 * 备注内容
 */
public class EditNoteParams extends BaseParams {
    private String order_id;
    private String content;

    public EditNoteParams(String order_id, String content) {
        this.order_id = order_id;
        this.content = content;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "edit_note");
        requestMap.put("order_id", order_id);
        requestMap.put("content", content);
        return requestMap;
    }
}
