/*
 * Loads the pay order list. loadPayOrderList sets a filter in loadPayOrderListForm, and switchMap
 * passes it to PayOrderRepository.getPayOrderList. Observers of getPayOrderListResult see only the
 * latest request's LiveData.
 */
package com.melbezo.pos.core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.melbezo.pos.core.model.PageInfo;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.model.PayOrderFilter;
import com.melbezo.pos.core.repository.PayOrderRepository;
import com.melbezo.pos.core.retrofit.StateData;

import java.util.Date;
import java.util.List;

public class PayOrderViewModel extends ViewModel {

    private final MutableLiveData<PayOrderFilter> loadPayOrderListForm;
    private final LiveData<StateData<PageInfo<List<PayOrder>>>> payOrderListResult;
    private final PayOrderRepository repository;

    public PayOrderViewModel() {
        repository = PayOrderRepository.getInstance();

        loadPayOrderListForm = new MutableLiveData<>();

        payOrderListResult = Transformations.switchMap(loadPayOrderListForm, repository::getPayOrderList);
    }

    public LiveData<StateData<PageInfo<List<PayOrder>>>> getPayOrderListResult() {
        return payOrderListResult;
    }

    /**
     * Start and end are both the current time, taken by two separate Date calls, so the end may be
     * a few milliseconds later. Only the first page of up to 100 orders is requested. A new filter
     * object on each call makes it query again.
     */
    public void loadPayOrderList() {
        PayOrderFilter filter = new PayOrderFilter();
        filter.setCreatedStart(new Date());
        filter.setCreatedEnd(new Date());
        filter.setPageIndex(1);
        filter.setPageSize(100);

        loadPayOrderListForm.setValue(filter);
    }

}
