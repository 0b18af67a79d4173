/*
 * Binding for layout activity_payorder that holds the amount input and the pay button. It is
 * created by inflate, or by bind on a root that already exists.
 */
package com.melbezo.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melbezo.pos.R;

/**
 * View binding of layout activity_payorder, in the shape that Android's view binding generates.
 */
public final class ActivityPayorderBinding {
    private final LinearLayout rootView;
    public final EditText amount;
    public final Button btnPay;

    private ActivityPayorderBinding(LinearLayout rootView, EditText amount, Button btnPay) {
        this.rootView = rootView;
        this.amount = amount;
        this.btnPay = btnPay;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attach; the caller adds getRoot where it is needed.
     */
    public static ActivityPayorderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent after inflation, so bind always receives the layout itself.
     */
    public static ActivityPayorderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_payorder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root cast requires a LinearLayout; btn_pay is the layout's ID and btnPay the field name.
     */
    public static ActivityPayorderBinding bind(View rootView) {
        return new ActivityPayorderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.amount),
                rootView.findViewById(R.id.btn_pay));
    }
}
