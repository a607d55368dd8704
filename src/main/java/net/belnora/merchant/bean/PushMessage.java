/*
 * Holds the fields of one push message: goods, org and capa ids, the requesting user name, request
 * and sent times, a reason, an isFirst flag and an isAssign int. Each field has a plain getter and
 * setter, with no validation or derived values.
 */
package net.belnora.merchant.bean;

public class PushMessage {
    private int goodsId;
    private int orgId;
    private int capaId;
    private String reqUserName;
    private String reqTime;
    private String reason;
    /**
     * Like reqTime, it is kept as a raw string, so ordering or comparing times requires the caller
     * to parse them first.
     */
    private String sentTime;
    private boolean isFirst;
    /**
     * An int rather than a boolean, it defaults to 0 like the three ids, and any value passes
     * through the setter unchecked.
     */
    private int isAssign;

    public int getIsAssign() {
        return isAssign;
    }

    public void setIsAssign(int isAssign) {
        this.isAssign = isAssign;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getCapaId() {
        return capaId;
    }

    public void setCapaId(int capaId) {
        this.capaId = capaId;
    }

    public String getReqUserName() {
        return reqUserName;
    }

    public void setReqUserName(String reqUserName) {
        this.reqUserName = reqUserName;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
