/*
 * Serializable payment order record. The ID, state and created time are read-only here, the
 * merchant order number and currency are write-only, and the way code and amount have both
 * accessors.
 */
package com.melbezo.pos.core.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付订单
 */
public class PayOrder implements Serializable {
    /* 系统支付订单号 */
    private String payOrderId;
    /* 商户订单号 */
    private String mchOrderNo;
    /* 支付方式代码 */
    private String wayCode;
    /* 订单状态，2 为支付成功 */
    private int state;
    /* 支付金额,单位分 */
    private long amount;
    /* 币种 */
    private String currency;
    /* 创建时间 */
    private Date createdAt;

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setMchOrderNo(String mchOrderNo) {
        this.mchOrderNo = mchOrderNo;
    }

    public String getWayCode() {
        return wayCode;
    }

    public void setWayCode(String wayCode) {
        this.wayCode = wayCode;
    }

    public int getState() {
        return state;
    }

    /**
     * In fen, so 1234 is 12.34 in the main currency unit; long leaves room for large totals.
     */
    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
