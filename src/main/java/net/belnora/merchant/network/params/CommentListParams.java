/*
 * Builds a paged comment query under comment_list, sending page, page_size and level as decimal
 * strings.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 评论列表
 */

public class CommentListParams extends BaseParams {
    /**
     * 第几页
     */
    private int page;
    /**
     * 一页个数
     */
    private int page_size;

    /**
     * Level gets no special handling; whatever int the caller passes, even 0 or a negative number,
     * is sent as its decimal text.
     */
    private int level;

    public CommentListParams(int page, int page_size, int level) {
        this.page = page;
        this.page_size = page_size;
        this.level = level;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "comment_list");
        requestMap.put("page", String.valueOf(page));
        requestMap.put("page_size", String.valueOf(page_size));
        requestMap.put("level", String.valueOf(level));
        return requestMap;
    }
}
