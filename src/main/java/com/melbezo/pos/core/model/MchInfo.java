/*
 * Private merchant fields with getters only, so each value is null until filled from outside.
 */
package com.melbezo.pos.core.model;

/**
 * 商户信息
 */
public class MchInfo {
    /* 商户号 */
    private String mchNo;
    /* 商户名称 */
    private String mchName;
    /* 商户类型 */
    private String type;

    public String getMchNo() {
        return mchNo;
    }

    public String getMchName() {
        return mchName;
    }

    public String getType() {
        return type;
    }
}
