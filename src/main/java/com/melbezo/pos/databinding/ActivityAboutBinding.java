/*
 * Holds direct references to the views of layout activity_about, so callers need not look them up
 * again. Use inflate to create the layout and its binding together, or bind to wrap a root view
 * that already exists.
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
 * View binding of layout activity_about, in the shape that Android's view binding generates.
 */
public final class ActivityAboutBinding {
    private final LinearLayout rootView;
    public final TextView textView;
    public final Button checkupdate;

    private ActivityAboutBinding(LinearLayout rootView, TextView textView, Button checkupdate) {
        this.rootView = rootView;
        this.textView = textView;
        this.checkupdate = checkupdate;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the root by hand, so the returned binding always
     * wraps the inflated layout and never the parent. parent must not be null when attachToParent
     * is true.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout or the cast throws; a view ID missing from the layout leaves
     * its field null.
     */
    public static ActivityAboutBinding bind(View rootView) {
        return new ActivityAboutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.textView),
                rootView.findViewById(R.id.checkupdate));
    }
}
