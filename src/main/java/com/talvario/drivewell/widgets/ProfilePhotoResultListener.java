/*
 * Passes an activity result to one of two static ProfilePhotoHandler methods, chosen by the action
 * code fixed at construction. The same code also decides how the untyped result is cast.
 */
package com.talvario.drivewell.widgets;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class ProfilePhotoResultListener implements ActivityResultCallback {
   public final int action;
   public final ProfilePhotoHandler handler;

   public ProfilePhotoResultListener(ProfilePhotoHandler handler, int action) {
      this.action = action;
      this.handler = handler;
   }

   @Override
   public final void onActivityResult(Object result) {
      int action = this.action;
      ProfilePhotoHandler handler = this.handler;
      switch(action) {
      case 0:
         ProfilePhotoHandler.onPhotoPicked(handler, (Uri)result);
         break;
      default:
         // Non-zero codes expect a Boolean result, because unboxing a null result throws
         // NullPointerException.
         boolean success = (Boolean)result;
         ProfilePhotoHandler.onImageCaptured(handler, success);
      }

   }
}
