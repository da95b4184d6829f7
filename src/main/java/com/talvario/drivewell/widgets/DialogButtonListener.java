/*
 * Routes a dialog button click to one of three static CustomDialog handlers, chosen by the action
 * code fixed at construction, passing along the held dialog and the clicked view.
 */
package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
   public final int action;
   public final Dialog dialog;

   public DialogButtonListener(Dialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      Dialog dialog = this.dialog;
      switch(action) {
      case 0:
         CustomDialog.dismissOnOk2Click(dialog, view);
         break;
      case 1:
         CustomDialog.dismissOnOkClick(dialog, view);
         break;
      // Every code other than 0 or 1 goes to the cancel handler.
      default:
         CustomDialog.dismissOnCancelClick(dialog, view);
      }

   }
}
