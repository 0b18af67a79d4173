/*
 * Binding for layout activity_mqtt that holds a switch, four radio buttons, a multiline text field
 * and three buttons. inflate builds the layout and then calls bind, and bind looks each view up
 * once by ID and keeps it in a final field. getRoot returns the LinearLayout to pass to
 * setContentView.
 */
package com.melbezo.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import com.melbezo.pos.R;

/**
 * View binding of layout activity_mqtt, in the shape that Android's view binding generates.
 */
public final class ActivityMqttBinding {
    private final LinearLayout rootView;
    public final Button button;
    public final Switch switch1;
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final RadioButton radioButton3;
    public final RadioButton radioButton4;
    public final EditText editTextTextMultiLine;
    public final Button button5;
    public final Button button6;

    private ActivityMqttBinding(LinearLayout rootView, Button button, Switch switch1, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, EditText editTextTextMultiLine, Button button5, Button button6) {
        this.rootView = rootView;
        this.button = button;
        this.switch1 = switch1;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.editTextTextMultiLine = editTextTextMultiLine;
        this.button5 = button5;
        this.button6 = button6;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is null and nothing is attached, so the caller places the root itself.
     */
    public static ActivityMqttBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false and then calling addView keeps the returned root as the inflated
     * layout and not the parent; attachToParent true needs a non-null parent.
     */
    public static ActivityMqttBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mqtt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Arguments go positionally into the constructor. Four RadioButtons and three Buttons share
     * types, so their order must match the constructor's order or fields silently point at the
     * wrong widgets. A cast that fails or an ID that is absent shows up here as an exception or a
     * null field.
     */
    public static ActivityMqttBinding bind(View rootView) {
        return new ActivityMqttBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.button),
                rootView.findViewById(R.id.switch1),
                rootView.findViewById(R.id.radioButton1),
                rootView.findViewById(R.id.radioButton2),
                rootView.findViewById(R.id.radioButton3),
                rootView.findViewById(R.id.radioButton4),
                rootView.findViewById(R.id.editTextTextMultiLine),
                rootView.findViewById(R.id.button5),
                rootView.findViewById(R.id.button6));
    }
}
