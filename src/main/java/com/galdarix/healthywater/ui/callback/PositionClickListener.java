/*
 * Ties a fixed list position to a click listener, so the shared ItemClickCallback learns which
 * item and view were clicked.
 */
package com.galdarix.healthywater.ui.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener{
    final int position;
    final ItemClickCallback callback;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the position captured at construction; it is not updated if items shift later.
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int index, View view);
    }

}
