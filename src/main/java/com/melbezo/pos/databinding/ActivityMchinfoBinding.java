/*
 * Binding for layout activity_mchinfo that holds the three merchant text views. It is created
 * through inflate, or through bind on a root view that was already inflated.
 */
package com.melbezo.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbezo.pos.R;

/**
 * View binding of layout activity_mchinfo, in the shape that Android's view binding generates.
 */
public final class ActivityMchinfoBinding {
    private final LinearLayout rootView;
    public final TextView mchid;
    public final TextView mchname;
    public final TextView mchtype;

    private ActivityMchinfoBinding(LinearLayout rootView, TextView mchid, TextView mchname, TextView mchtype) {
        this.rootView = rootView;
        this.mchid = mchid;
        this.mchname = mchname;
        this.mchtype = mchtype;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's own layout_ attributes are not resolved against any
     * container.
     */
    public static ActivityMchinfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and then adds the root, so bind always receives the layout's own root.
     */
    public static ActivityMchinfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mchinfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Field order here must match the constructor. The three arguments share a type, so a swap
     * would still compile but show the wrong values.
     */
    public static ActivityMchinfoBinding bind(View rootView) {
        return new ActivityMchinfoBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.mchid),
                rootView.findViewById(R.id.mchname),
                rootView.findViewById(R.id.mchtype));
    }
}
