/*
 * Packs a reply to one product comment into the reply_comment request. It sends the comment id,
 * the reply text and gid, each passed through unchanged from the constructor.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明:回复评论
 */
public class ReplyCommentParams extends BaseParams {
    private String id; // 商品评论id
    private String content; // 回复评论内容
    private String gid;

    public ReplyCommentParams(String id, String content, String gid) {
        this.id = id;
        this.content = content;
        this.gid = gid;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "reply_comment");
        requestMap.put("id", id);
        requestMap.put("content", content);
        requestMap.put("gid", gid);
        return requestMap;
    }
}
