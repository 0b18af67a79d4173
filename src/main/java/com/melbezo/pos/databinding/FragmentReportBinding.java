/*
 * Binding for layout fragment_report, with a RecyclerView as root. The root and the recyclerView
 * field come from the same inflated layout.
 */
package com.melbezo.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;

/**
 * View binding of layout fragment_report, in the shape that Android's view binding generates.
 */
public final class FragmentReportBinding {
    private final RecyclerView rootView;
    public final RecyclerView recyclerView;

    private FragmentReportBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    /**
     * Null parent and no attach; the caller places getRoot.
     */
    public static FragmentReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches by addView after inflation, so the binding still wraps the RecyclerView and not
     * parent.
     */
    public static FragmentReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast requires the root to be a RecyclerView. If the root's own ID is recyclerView,
     * findViewById returns the root itself and both fields hold one view.
     */
    public static FragmentReportBinding bind(View rootView) {
        return new FragmentReportBinding((RecyclerView) rootView,
                rootView.findViewById(R.id.recyclerView));
    }
}
