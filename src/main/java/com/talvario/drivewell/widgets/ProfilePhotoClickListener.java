/*
 * Routes a click to one of two static ProfilePhotoHandler methods, chosen by the action code set
 * at construction, passing along the stored Function1 target and the clicked view.
 */
package com.talvario.drivewell.widgets;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ProfilePhotoClickListener implements View.OnClickListener {
   public final int action;
   public final Function1 target;

   public ProfilePhotoClickListener(int action, Function1 target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      Function1 target = this.target;
      switch(action) {
      case 0:
         ProfilePhotoHandler.onProfilePhotoClick(target, view);
         break;
      // Any code but 0 goes to the edit-image handler.
      default:
         ProfilePhotoHandler.onEditImageClick(target, view);
      }

   }
}
