/*
 * Turns a PayOrderFilter into query parameters for PayOrderApi and returns the paged result as
 * LiveData of StateData. Only filter fields that are non-null become parameters, while the paging
 * values are always sent. One instance, created on first request, keeps the Retrofit service.
 */
package com.melbezo.pos.core.repository;

import androidx.lifecycle.LiveData;

import com.melbezo.pos.core.helper.RestResult;
import com.melbezo.pos.core.model.PageInfo;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.model.PayOrderFilter;
import com.melbezo.pos.core.remote.PayOrderApi;
import com.melbezo.pos.core.retrofit.LiveDataUtils;
import com.melbezo.pos.core.retrofit.RestClient;
import com.melbezo.pos.core.retrofit.StateData;
import com.melbezo.pos.utils.comm.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PayOrderRepository {
    private final PayOrderApi api;

    private PayOrderRepository() {
        // The service is obtained once here and reused by every request.
        api = RestClient.getInstance().getApiService(PayOrderApi.class);
    }

    private static volatile PayOrderRepository instance;

    public static PayOrderRepository getInstance() {
        if (instance == null) {
            // Created on the first call and reused afterwards.
            instance = new PayOrderRepository();
        }
        return instance;
    }

    /**
     * filter must not be null, since every field is read from it.
     */
    public LiveData<StateData<PageInfo<List<PayOrder>>>> getPayOrderList(PayOrderFilter filter) {
        Map<String, String> map = new HashMap<>();
        if (filter.getCreatedStart() != null) {
            // The pattern's time part is fixed digits, so a start at 3 pm on a day still sends
            // that date at 00:00:00.
            map.put("createdStart", DateUtils.formatDate(filter.getCreatedStart(), "yyyy-MM-dd 00:00:00"));
        }
        if (filter.getCreatedEnd() != null) {
            // Likewise the end date is sent at 23:59:59, so the range takes in the whole last day.
            map.put("createdEnd", DateUtils.formatDate(filter.getCreatedEnd(), "yyyy-MM-dd 23:59:59"));
        }
        if (filter.getDivisionState() != null) {
            // Numeric filters are sent as their decimal text via String.valueOf.
            map.put("divisionState", String.valueOf(filter.getDivisionState()));
        }
        if (filter.getWayCode() != null) {
            map.put("wayCode", filter.getWayCode());
        }
        if (filter.getUnionOrderId() != null) {
            map.put("unionOrderId", filter.getUnionOrderId());
        }
        if (filter.getAppId() != null) {
            map.put("appId", filter.getAppId());
        }
        if (filter.getState() != null) {
            map.put("state", String.valueOf(filter.getState()));
        }
        // Paging is always sent, and the page index goes out under the name pageNumber.
        map.put("pageNumber", String.valueOf(filter.getPageIndex()));
        map.put("pageSize", String.valueOf(filter.getPageSize()));
        Call<RestResult<PageInfo<List<PayOrder>>>> call = api.getPayOrderList(map);
        return LiveDataUtils.Execute(call);
    }
}
