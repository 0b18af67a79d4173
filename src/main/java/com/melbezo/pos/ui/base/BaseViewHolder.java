/*
 * Base RecyclerView holder that records the bound position and lets subclasses reset their views
 * through clear on every bind.
 */
package com.melbezo.pos.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(View view, int position) {

        mCurrentPosition = position;

        // clear runs on every bind, after the position is stored, so subclasses can wipe state
        // left from the previous item.
        clear();
    }

    protected abstract void clear();

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
