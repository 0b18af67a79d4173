/*
 * Shows report rows in a RecyclerView, one `item_report` row per `ReportInfo` with its title and
 * its total formatted as a whole number with thousands separators. The adapter keeps the caller's
 * list reference rather than a copy of it, so it reflects whatever the caller puts in that list
 * once notified. Each `ViewHolder` remembers the item it last bound so a row click can pass that
 * item to the listener.
 */
package com.melbezo.pos.ui.main.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;
import com.melbezo.pos.core.model.ReportInfo;

import java.text.DecimalFormat;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {


    private final List<ReportInfo> mValues;
    private LayoutInflater layoutInflater;
    protected ItemListener mListener;

    public interface ItemListener {
        void onItemClick(ReportInfo item);
    }

    public HomeAdapter(List<ReportInfo> items, ItemListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = layoutInflater.inflate(R.layout.item_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mValues.get(position));
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ReportInfo item;
        public TextView textView1;
        public TextView textView2;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            textView1 = view.findViewById(R.id.textView1);
            textView2 = view.findViewById(R.id.textView2);
            imageView = view.findViewById(R.id.imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `item` is read at click time, so the click reports whatever `bind` last
                    // assigned; a listener of null makes clicks do nothing.
                    if (null != mListener) {
                        mListener.onItemClick(item);
                    }
                }
            });
        }

        public void bind(ReportInfo item) {
            this.item = item;
            // Rounds to a whole number with comma grouping, e.g. 1234567.8 shows as "1,234,568".
            DecimalFormat format = new DecimalFormat("###,###,##0");
            textView1.setText(item.getTitle());
            textView2.setText(format.format(item.getTotal()));
        }
    }
}
