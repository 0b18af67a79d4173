/*
 * Binding for layout fragment_mine, whose root is itself a RecyclerView. bind wraps the root and
 * looks up recyclerView inside it.
 */
package com.melbezo.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;

/**
 * View binding of layout fragment_mine, in the shape that Android's view binding generates.
 */
public final class FragmentMineBinding {
    private final RecyclerView rootView;
    public final RecyclerView recyclerView;

    private FragmentMineBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and then adds the root if asked; parent must not be null then.
     */
    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById checks the view itself first, so if the root carries the recyclerView ID, both
     * fields refer to the same view.
     */
    public static FragmentMineBinding bind(View rootView) {
        return new FragmentMineBinding((RecyclerView) rootView,
                rootView.findViewById(R.id.recyclerView));
    }
}
