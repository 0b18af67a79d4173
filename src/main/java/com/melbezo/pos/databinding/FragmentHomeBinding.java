/*
 * Binding for layout fragment_home that holds three summary text views, a RecyclerView, another
 * text view and an MPAndroidChart LineChart. Fragments usually call the three-argument inflate
 * with their container and false, then return getRoot.
 */
package com.melbezo.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.melbezo.pos.R;

/**
 * View binding of layout fragment_home, in the shape that Android's view binding generates.
 */
public final class FragmentHomeBinding {
    private final LinearLayout rootView;
    public final TextView tvAmount;
    public final TextView tvCount;
    public final TextView tvAvg;
    public final RecyclerView recyclerView;
    public final TextView textView1;
    public final LineChart lineChart;

    private FragmentHomeBinding(LinearLayout rootView, TextView tvAmount, TextView tvCount, TextView tvAvg, RecyclerView recyclerView, TextView textView1, LineChart lineChart) {
        this.rootView = rootView;
        this.tvAmount = tvAmount;
        this.tvCount = tvCount;
        this.tvAvg = tvAvg;
        this.recyclerView = recyclerView;
        this.textView1 = textView1;
        this.lineChart = lineChart;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes are not applied against a container.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached by addView only when asked, and it is returned through bind either way,
     * never the parent.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root cast needs a LinearLayout. tv_amount, tv_count and tv_avg all bind to TextView
     * fields, so their order must match the constructor's. An ID that is absent leaves its field
     * null and fails only when the field is used.
     */
    public static FragmentHomeBinding bind(View rootView) {
        return new FragmentHomeBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_amount),
                rootView.findViewById(R.id.tv_count),
                rootView.findViewById(R.id.tv_avg),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.textView1),
                rootView.findViewById(R.id.lineChart));
    }
}
