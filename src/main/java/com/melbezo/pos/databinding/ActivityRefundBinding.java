/*
 * Binding for layout activity_refund that holds four text views describing a payment and a refund
 * button. inflate creates the layout and then calls bind, which finds each view once by ID.
 */
package com.melbezo.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbezo.pos.R;

/**
 * View binding of layout activity_refund, in the shape that Android's view binding generates.
 */
public final class ActivityRefundBinding {
    private final LinearLayout rootView;
    public final TextView payOrderId;
    public final TextView payTime;
    public final TextView payWay;
    public final TextView payAmount;
    public final Button btnrefund;

    private ActivityRefundBinding(LinearLayout rootView, TextView payOrderId, TextView payTime, TextView payWay, TextView payAmount, Button btnrefund) {
        this.rootView = rootView;
        this.payOrderId = payOrderId;
        this.payTime = payTime;
        this.payWay = payWay;
        this.payAmount = payAmount;
        this.btnrefund = btnrefund;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach.
     */
    public static ActivityRefundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and then adds the root when asked, so the binding wraps the layout and not
     * the parent; parent must not be null in that case.
     */
    public static ActivityRefundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_refund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The four TextView arguments share a type, so their order must follow the constructor exactly
     * or, for example, the time would appear in the ID field. An ID that is absent leaves that
     * field null.
     */
    public static ActivityRefundBinding bind(View rootView) {
        return new ActivityRefundBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.payOrderId),
                rootView.findViewById(R.id.payTime),
                rootView.findViewById(R.id.payWay),
                rootView.findViewById(R.id.payAmount),
                rootView.findViewById(R.id.btnrefund));
    }
}
