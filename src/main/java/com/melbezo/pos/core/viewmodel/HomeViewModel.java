/*
 * Drives the weekly pay-amount report. Each filter set in reportForm makes switchMap call
 * ReportRepository.getPayAmountWeek and switch the result to that call's LiveData.
 */
package com.melbezo.pos.core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.melbezo.pos.core.model.ReportFilter;
import com.melbezo.pos.core.model.ReportPayAmountWeek;
import com.melbezo.pos.core.repository.ReportRepository;
import com.melbezo.pos.core.retrofit.StateData;

public class HomeViewModel extends ViewModel {

    private final MutableLiveData<ReportFilter> reportForm;
    private final LiveData<StateData<ReportPayAmountWeek>> reportResult;

    private final ReportRepository reportRepository;

    public HomeViewModel() {
        reportRepository = ReportRepository.getInstance();
        reportForm = new MutableLiveData<ReportFilter>();
        reportResult = Transformations.switchMap(reportForm, reportRepository::getPayAmountWeek);
    }

    public LiveData<StateData<ReportPayAmountWeek>> getPayAmountWeekResult() {
        return reportResult;
    }

    /**
     * A fresh default filter is set on each call, so every call triggers a new request even though
     * the contents are the same. The request runs only while getPayAmountWeekResult has an active
     * observer.
     */
    public void loadPayAmountWeek() {
        ReportFilter filter = new ReportFilter();
        reportForm.setValue(filter);
    }


}
