/*
 * Wraps one page's records as type T, exposed only through a getter.
 */
package com.melbezo.pos.core.model;

/**
 * 分页数据，records 为当前页的记录
 */
public class PageInfo<T> {
    private T records;

    public T getRecords() {
        return records;
    }
}
