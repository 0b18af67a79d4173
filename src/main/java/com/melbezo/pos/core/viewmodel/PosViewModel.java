/*
 * Runs trades and refunds as two independent pipelines. Setting a PayOrder in tradeForm or
 * refundForm makes switchMap call PosRepository.trade or refund. Each result LiveData tracks only
 * its latest request, and nothing runs until that result is observed.
 */
package com.melbezo.pos.core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.model.PayResponse;
import com.melbezo.pos.core.repository.PosRepository;
import com.melbezo.pos.core.retrofit.StateData;

public class PosViewModel extends ViewModel {

    private final MutableLiveData<PayOrder> tradeForm;
    private final LiveData<StateData<PayResponse>> tradeResult;

    private final MutableLiveData<PayOrder> refundForm;
    private final LiveData<StateData<PayResponse>> refundResult;

    private final PosRepository repository;

    public PosViewModel() {
        repository = PosRepository.getInstance();
        refundForm =  new MutableLiveData<>();
        refundResult = Transformations.switchMap(refundForm, repository::refund);

        tradeForm = new MutableLiveData<>();
        tradeResult = Transformations.switchMap(tradeForm, repository::trade);
    }

    public LiveData<StateData<PayResponse>> getRefundResult() {
        return refundResult;
    }

    public LiveData<StateData<PayResponse>> getTradeResult() { return tradeResult; }

    /**
     * A refund carries only the merchant order number: outTradeNo is stored as mchOrderNo and
     * every other PayOrder field is left at its default.
     */
    public void refund(String outTradeNo) {
        PayOrder payOrder = new PayOrder();
        payOrder.setMchOrderNo(outTradeNo);
        refundForm.setValue(payOrder);
    }

    /**
     * The caller's PayOrder is passed on as is, so it must already be filled in. Setting a new one
     * switches observers to the new call.
     */
    public void trade(PayOrder payOrder) {
        tradeForm.setValue(payOrder);
    }

}
