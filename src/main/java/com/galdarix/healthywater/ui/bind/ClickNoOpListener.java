/*
 * Shared click listener that ignores every click, used through its single INSTANCE.
 */
package com.galdarix.healthywater.ui.bind;

import android.view.View;

final class ClickNoOpListener implements View.OnClickListener {
   public static final ClickNoOpListener INSTANCE = new ClickNoOpListener();

   @Override
   public final void onClick(View view) {
   }
}
