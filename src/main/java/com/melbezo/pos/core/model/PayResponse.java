/*
 * Serializable holder for the result of a payment or refund call. It carries order identifiers, a
 * state, amounts and an ifCode, each with a plain getter and setter, and toString lists them all.
 */
package com.melbezo.pos.core.model;

import java.io.Serializable;

/**
 * 支付接口处理结果型 （部分字段）
 */
public class PayResponse implements Serializable {
    /* 应用ID */
    private String appId;
    /* 系统支付订单号 */
    private String orderId;
    /*商户支付订单号 */
    private String mchOrderNo;
    /* 商户订单Id */
    private String mchOrderId;
    /* 订单状态 */
    private int state;
    /* 支付金额,单位分 */
    private Long payAmount;
    /* 退款金额,单位分 */
    private Long refundAmount;
    /* 支付接口代码*/
    private String ifCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMchOrderNo() {
        return mchOrderNo;
    }

    public void setMchOrderNo(String mchOrderNo) {
        this.mchOrderNo = mchOrderNo;
    }

    public String getMchOrderId() {
        return mchOrderId;
    }

    public void setMchOrderId(String mchOrderId) {
        this.mchOrderId = mchOrderId;
    }

    /**
     * state is a primitive int, so it reads 0 when never set, while the Long amounts stay null.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Boxed Long, so check for null before unboxing; for example, long a = getPayAmount() throws
     * NullPointerException when the amount was never set.
     */
    public Long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Long payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Same null rule as the pay amount applies here.
     */
    public Long getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(Long refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getIfCode() {
        return ifCode;
    }

    public void setIfCode(String ifCode) {
        this.ifCode = ifCode;
    }

    @Override
    public String toString() {
        // String fields are quoted but state and the amounts are not, so an unset amount prints as
        // payAmount=null and an unset id as orderId='null'.
        return "PayResponse{" +
                "appId='" + appId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", mchOrderNo='" + mchOrderNo + '\'' +
                ", mchOrderId='" + mchOrderId + '\'' +
                ", state=" + state +
                ", payAmount=" + payAmount +
                ", refundAmount=" + refundAmount +
                ", ifCode='" + ifCode + '\'' +
                '}';
    }
}
