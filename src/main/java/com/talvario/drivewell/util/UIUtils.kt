package com.talvario.drivewell.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.talvario.drivewell.app.DwApp
import com.talvario.sdk.CLog
import com.squareup.picasso.Picasso

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.math.max

/**
 * extension function to set the background color of the view's parent FrameLayout
 *
 * @param color color to apply when the background is a GradientDrawable
 */
fun BottomSheetDialogFragment.setBackgroundColor(color: Int){
    val cStateList = ColorStateList.valueOf(color)
    setBackgroundColor(cStateList)
}

fun BottomSheetDialogFragment.setBackgroundColor(color: ColorStateList) {
    (view?.parent as FrameLayout?)?.background?.apply {
        if (this is GradientDrawable) {
            // Drawables inflated from the same resource share state, so without mutate() the new
            // color would also show on every other view using that drawable.
            mutate() // this is necessary
            (this as GradientDrawable).setColor(color)
        }
    }
}

/**
 * this is just a util function convert the dip into pix according to the screen resolution
 * @param dip in int
 * @param context activity context
 *
 * @return dip in pix int value
 */

fun dip(dip: Int, context: Context): Int {
    // Converts using the screen density, e.g. 16dp at density 2.0 gives 32px; toInt() drops any
    // fraction, so 3dp at 1.75 gives 5px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dip.toFloat(),
            context.resources.displayMetrics).toInt()
}


/**
 * function to disable the user interaction while a process is running
 * @param mActivity current Activity
 * @param disable boolean true to disable user interaction
 */
fun disableUserInteraction(mActivity: DwApp, disable : Boolean) {
    if(disable) {
        // While set, the whole window ignores touches; it stays that way until this is called
        // again with disable = false.
        mActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    } else {
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}

/**
 * An empty list gives GONE and a non-empty list gives VISIBLE; isInvert swaps the two. INVISIBLE
 * is never returned.
 */
fun <T> List<T>.visibleState(isInvert: Boolean = false): Int {
    return if (!isInvert) {
        if (isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    } else {
        if (isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

/**
 * true gives VISIBLE and false gives GONE; isInvert swaps the two.
 */
fun Boolean.visibleState(isInvert: Boolean = false): Int {
    return if (!isInvert) {
        if (this) {
            View.VISIBLE
        } else {
            View.GONE
        }
    } else {
        if (this) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}



/**
 * Loads a image using Picasso library
 *
 * @param ctx   Activity Context
 * @param imageUrlPath   URL to the image to load
 * @param defaultResId  Default resource ID for this image.
 * @param imageView ImageView to load the image.
 */
fun loadImageWithPicasso(ctx:Context?, imageUrlPath:String, defaultResId:Int, imageView: ImageView) {
    // A failure is logged and not rethrown, so callers carry on without the image.
    try {
        Picasso.get().load(imageUrlPath)
                .apply {
                    // The loaded image appears at once instead of fading in over the placeholder
                    // shown while loading.
                    noFade()
                    placeholder(defaultResId)
                }
                .into(imageView)
    } catch (e : Exception) {
        CLog.e("UIUtils", "Failed to load image $imageUrlPath into imageview with id ${imageView.id}: ", e)
    }
}

/**
 * extended function to add OnGlobalLayoutListener to our ViewTree
 *
 * @param compareWith supplies the height to compare the view's height with
 * @param runWithMaxHeight called once with the larger of both heights
 */
fun View.addOnGlobalLayoutListenerForMaxHeight(compareWith : () -> Int, runWithMaxHeight : (Int) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Global layout fires on every layout pass, so the listener removes itself first and
            // the callback runs only once.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            // For example, compareWith() returning 120 with a view height of 80 passes 120.
            val maxHeight = max(compareWith(), this@addOnGlobalLayoutListenerForMaxHeight.height)
            runWithMaxHeight(maxHeight)
        }
    })
}

fun Context.colorResource(id: Int): Int {
    // The theme is passed so that theme attribute references inside the color resource resolve.
    return ResourcesCompat.getColor(resources, id, theme)
}

/**
 * If condition met then update height
 *
 * @param height new height of the view
 * @param comparison receives the current height and tells whether to update it
 */
fun View.updateHeightIf(height : Int, comparison : (Int) -> Boolean) {
    val params = layoutParams
    // The current height may be a negative constant such as MATCH_PARENT or WRAP_CONTENT, not only
    // pixels.
    if (comparison(params.height)) {
        params.height = height
        // Reassigning layoutParams makes the view request a new layout, so the height change is
        // applied.
        layoutParams = params
    }
}
