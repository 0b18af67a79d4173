/*
 * Serves two report pipelines on one screen: a weekly pay-amount report from ReportRepository and
 * a pay order list from PayOrderRepository. Each pipeline has its own trigger LiveData and
 * switchMap, so loading one never affects the other. Each result reflects only its most recent
 * filter.
 */
package com.melbezo.pos.core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.melbezo.pos.core.model.PageInfo;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.model.PayOrderFilter;
import com.melbezo.pos.core.model.ReportFilter;
import com.melbezo.pos.core.model.ReportPayAmountWeek;
import com.melbezo.pos.core.repository.PayOrderRepository;
import com.melbezo.pos.core.repository.ReportRepository;
import com.melbezo.pos.core.retrofit.StateData;

import java.util.Date;
import java.util.List;

public class ReportViewModel extends ViewModel {

    private final MutableLiveData<ReportFilter> reportForm;
    private final LiveData<StateData<ReportPayAmountWeek>> reportResult;
    private final ReportRepository reportRepository;

    private final MutableLiveData<PayOrderFilter> loadPayOrderListForm;
    private final LiveData<StateData<PageInfo<List<PayOrder>>>> payOrderListResult;
    private final PayOrderRepository payOrderRepository;

    /**
     * Both switchMaps stay idle until their result LiveData is observed. A filter set before then
     * is sent once an observer attaches.
     */
    public ReportViewModel() {
        reportRepository = ReportRepository.getInstance();
        payOrderRepository = PayOrderRepository.getInstance();

        reportForm = new MutableLiveData<ReportFilter>();
        reportResult = Transformations.switchMap(reportForm, reportRepository::getPayAmountWeek);

        loadPayOrderListForm = new MutableLiveData<>();
        payOrderListResult = Transformations.switchMap(loadPayOrderListForm, payOrderRepository::getPayOrderList);
    }


    public LiveData<StateData<ReportPayAmountWeek>> getPayAmountWeekResult() {
        return reportResult;
    }

    /**
     * Uses the same default filter as HomeViewModel, with a new instance per call so repeated
     * calls still request again.
     */
    public void loadPayAmountWeek() {
        ReportFilter filter = new ReportFilter();
        reportForm.setValue(filter);
    }


    public LiveData<StateData<PageInfo<List<PayOrder>>>> getPayOrderListResult() {
        return payOrderListResult;
    }

    /**
     * Requests page 1 with up to 100 orders, with start and end both set to the current time, as
     * PayOrderViewModel.loadPayOrderList does.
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
