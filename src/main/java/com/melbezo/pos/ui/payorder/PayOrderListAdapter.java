/*
 * Binds payment orders into item_payoder rows: a time, an order id, a pay-method icon and an
 * amount in yuan, coloured by state. The ViewHolder itself is the click listener. The amount is
 * printed with a currency sign through BigDecimal rather than a grouped DecimalFormat. The
 * caller's ArrayList is kept by reference, so the caller updates it and calls
 * notifyDataSetChanged.
 */
package com.melbezo.pos.ui.payorder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.utils.comm.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayOrderListAdapter extends RecyclerView.Adapter<PayOrderListAdapter.ViewHolder> {
    private final ArrayList<PayOrder> mValues;
    protected ItemListener mListener;

    public PayOrderListAdapter(ArrayList<PayOrder> items, ItemListener mListener) {
        mValues = items;
        this.mListener = mListener;
    }

    /**
     * Built once from the first parent's context, then reused for all rows.
     */
    private LayoutInflater layoutInflater;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(layoutInflater == null){
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = layoutInflater.inflate(R.layout.item_payoder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bind(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public interface ItemListener {
        void onItemClick(PayOrder item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView1;
        public TextView textView2;
        public TextView textView3;
        public TextView textView4;
        public ImageView imageView;
        PayOrder item;

        public ViewHolder(View view) {
            super(view);
            // onClick reads item only when tapped, so it reports the order most recently bound to
            // this recycled holder.
            view.setOnClickListener(this);

            textView1 = view.findViewById(R.id.textView1);
            textView2 = view.findViewById(R.id.textView2);
            textView3 = view.findViewById(R.id.textView3);
            textView4 = view.findViewById(R.id.textView4);
            imageView = view.findViewById(R.id.imageView);
        }

        public void bind(PayOrder job){
            this.item = job;
            textView1.setText(DateUtils.formatDate(job.getCreatedAt(), "HH:mm:ss"));
            textView1.setTextColor(Color.BLACK);
            textView2.setText(job.getPayOrderId());
            // getWayCode() must not be null. Way codes other than WX_BAR and ALI_BAR clear the
            // icon.
            if (job.getWayCode().equalsIgnoreCase("WX_BAR")) {
                imageView .setImageResource(R.drawable.wxpay);
            }else if (job.getWayCode().equalsIgnoreCase("ALI_BAR")){
                imageView.setImageResource(R.drawable.alipay);
            } else {
                imageView.setImageDrawable(null);
            }

            // Treats the amount as fen with scale 2, so 1234567 becomes "￥12345.67" and 5 becomes
            // "￥0.05", with no thousands grouping. The amount is shown the same way for every
            // state; only its colour changes below.
            textView3.setText("￥"+BigDecimal.valueOf(job.getAmount(), 2));
            // State 2 counts as success, with a black amount and an empty status line. Other
            // states show a red amount and a red status ending with the state number.
            if (job.getState() == 2) {
                textView3.setTextColor(Color.BLACK);
                // Cleared so that a recycled row from a failed order loses its status text.
                textView4.setText("");

            } else {
                textView3.setTextColor(Color.RED);
                textView4.setTextColor(Color.RED);
                textView4.setText("支付失败-"+job.getState());

            }
        }

        @Override
        public void onClick(View view) {
            if (null != mListener) {
                mListener.onItemClick(item);
            }
        }
    }


}
