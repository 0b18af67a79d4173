/*
 * Holds order query conditions. The optional ones use reference types such as Integer and Date, so
 * null can mean no condition, while the paging values are primitives.
 */
package com.melbezo.pos.core.model;

import java.util.Date;

/**
 * 支付订单查询条件，为 null 的条件不发送
 */
public class PayOrderFilter {
    private Date createdStart;
    private Date createdEnd;
    private Integer divisionState;
    private Integer state;
    private String wayCode;
    private String unionOrderId;
    private String appId;
    /**
     * Unlike the fields above, these are never null and so are always present; both are 0 until
     * set, and callers must choose a page and size explicitly.
     */
    private int pageIndex;
    private int pageSize;

    public Date getCreatedStart() {
        return createdStart;
    }

    public void setCreatedStart(Date createdStart) {
        this.createdStart = createdStart;
    }

    public Date getCreatedEnd() {
        return createdEnd;
    }

    public void setCreatedEnd(Date createdEnd) {
        this.createdEnd = createdEnd;
    }

    public Integer getDivisionState() {
        return divisionState;
    }

    public Integer getState() {
        return state;
    }

    public String getWayCode() {
        return wayCode;
    }

    public String getUnionOrderId() {
        return unionOrderId;
    }

    public String getAppId() {
        return appId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
