/*
 * Binds a list of menu entries to rows of the item_mine layout in a RecyclerView and reports row
 * taps to a listener. The adapter keeps a reference to the caller's list, so its size and contents
 * are read live on each getItemCount and bind call, and the owner must notify the adapter after
 * changing that list.
 */
package com.melbezo.pos.ui.main.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;
import com.melbezo.pos.core.model.MenuInfo;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.ViewHolder> {

    private final List<MenuInfo> mValues;
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater layoutInflater;
    /**
     * May be null, in which case row taps are ignored.
     */
    protected ItemListener mListener;

    public interface ItemListener{
        void onItemClick(MenuInfo item);
    }

    public MineAdapter(List<MenuInfo> values, ItemListener listener) {
        mValues = values;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = layoutInflater.inflate(R.layout.item_mine, parent, false);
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on each bind so the click listener, created once per holder, reports whichever entry
         * the holder currently shows after it has been recycled.
         */
        public MenuInfo item;

        public TextView textView;
        public TextView textView3;
        public TextView textView4;
        public TextView textView2;
        public ImageView imageView;
        public ViewHolder(View view) {
            super(view);

            textView = view.findViewById(R.id.textView);
            imageView = view.findViewById(R.id.imageView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null)
                        mListener.onItemClick(item);
                }
            });

        }

        public void bind(MenuInfo item) {
            this.item = item;
            textView.setText(item.text);
        }

    }
}
