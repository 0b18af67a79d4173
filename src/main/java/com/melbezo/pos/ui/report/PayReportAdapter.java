/*
 * Shows one row per PayReport with its way code, total and count. It reads the caller's list
 * directly, so changes to that list appear once the caller notifies the adapter. Row taps go
 * through the ViewHolder to ItemListener with the row's bound item.
 */
package com.melbezo.pos.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;
import com.melbezo.pos.core.model.PayReport;

import java.util.List;

public class PayReportAdapter extends RecyclerView.Adapter<PayReportAdapter.ViewHolder> {
    private LayoutInflater layoutInflater;
    private final List<PayReport> mValues;
    private final Context mContext;

    protected ItemListener mListener;

    /**
     * Keeps the caller's list itself, so the caller's clear and addAll change what is shown.
     */
    public PayReportAdapter(Context context, List<PayReport> items, ItemListener itemListener) {
        mValues = items;
        mContext = context;
        mListener = itemListener;
    }

    @Override
    public PayReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent and reused for later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View view = layoutInflater.inflate(R.layout.item_payreport, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.bind(mValues.get(i));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public interface ItemListener {
        void onItemClick(PayReport item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView1;
        public TextView textView2;
        public TextView textView3;

        public RelativeLayout relativeLayout;
        PayReport item;

        public ViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);
            textView1 = view.findViewById(R.id.textView1);
            textView2 = view.findViewById(R.id.textView2);
            textView3 = view.findViewById(R.id.textView3);

            relativeLayout = view.findViewById(R.id.relativeLayout);
        }

        public void bind(PayReport _item) {
            // Stored so onClick reports the report currently shown; rebinding a recycled holder
            // replaces it.
            item = _item;
            textView1.setText(item.getPayment());
            textView2.setText(String.valueOf(item.getTotal()));
            textView3.setText(String.valueOf(item.getCount()));

        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        }
    }
}
