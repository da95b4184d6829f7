package com.talvario.drivewell.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.sdk.CLog
import com.talvario.sdk.types.ProfilePhotoRequest
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Drives the profile picture for one fragment: choosing camera, gallery or delete, shrinking the
 * image to at most PROFILE_PICTURE_SIZE pixels on its longer side, fixing EXIF orientation and
 * pushing it as Base64 PNG.
 */
class ProfilePhotoHandler(private var mFragment: DwFragment) {

    private var mProfilePhoto: RoundedImageView? = null
    private var mEditProfileImage: ImageView? = null
    private val imageContentLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private val photoLauncher: ActivityResultLauncher<Uri>

    private val clickListener = { _: View ->
        showImageIntentDialog()
    }

    init {
        // Both launchers are registered with the fragment as lifecycle owner, which the registry
        // only allows before the fragment reaches STARTED, so this handler has to be built before
        // then.
        val registry = mFragment.requireActivity().activityResultRegistry
        val className  = mFragment.activity?.javaClass?.simpleName
        // The braces are literal text, giving keys like
        // "{MainActivity}_image_content_launcher_key", one pair per activity class.
        imageContentLauncherKey = "{$className}_image_content_launcher_key"
        activityLauncherKey = "{$className}_activity_launcher_key"
        imageContentLauncher = registry.register(imageContentLauncherKey, mFragment, ActivityResultContracts.PickVisualMedia()) {uri: Uri? ->
            if(uri != null) {
                CLog.i("PhotoPicker", "Selected URI: $uri")
                handleImageSelection(uri)
            } else {
                CLog.i("PhotoPicker", "No media selected")
            }
        }

        photoLauncher = registry.register(activityLauncherKey, mFragment, ActivityResultContracts.TakePicture()) {result: Boolean ->
            if (result) onImageCaptureResult()
        }

    }


    /**
     * @param bitmap the bitmap being downsampled
     * @return options a [BitmapFactory] option that holds properties used to decode the file into bitmap
     */
    private fun createBitmapOptions(bitmap: Bitmap): BitmapFactory.Options {
        val mDesiredWidth = PROFILE_PICTURE_SIZE

        val targetW = mDesiredWidth

        val bmWidth = bitmap.width
        val bmHeight = bitmap.height
        // The passed bitmap is recycled here and was only needed for its size, so callers must not
        // touch it afterwards.
        bitmap.recycle()

        // Determine how much to scale down the image
        val scaleFactor = bmWidth / targetW

        val bmOptions = BitmapFactory.Options()

        // Calculate inSampleSize
        bmOptions.inSampleSize = 1
        bmOptions.inDensity = 1
        bmOptions.inTargetDensity = 1
        // inSampleSize is the largest power of two not above scaleFactor, and the density pair
        // scales the rest. With a width of 3000, scaleFactor is 6 and inSampleSize 4, giving 750 *
        // 4/6 = 500.
        while (bmOptions.inSampleSize * 2 <= scaleFactor) {
            bmOptions.inSampleSize *= 2
        }
        val s = bmOptions.inSampleSize
        if (s != scaleFactor) {
            bmOptions.inTargetDensity = s
            bmOptions.inDensity = scaleFactor
        }

        // scaleFactor uses width only, so the longer side is checked again here. For 3000x2000:
        // 750x500 after sampling, then 500/750 brings it to 500x333.
        var width = bmWidth / bmOptions.inSampleSize
        var height = bmHeight / bmOptions.inSampleSize
        val larger = Math.max(width, height)

        if (larger > PROFILE_PICTURE_SIZE) {
            if (width > height) {
                width = PROFILE_PICTURE_SIZE
                bmOptions.inTargetDensity = width
                bmOptions.inDensity = bmWidth / bmOptions.inSampleSize
            } else {
                height = PROFILE_PICTURE_SIZE
                bmOptions.inTargetDensity = height
                bmOptions.inDensity = bmHeight / bmOptions.inSampleSize
            }
        }
        return bmOptions
    }

    /**
     * Creates a temporary file in the external cache for the camera application to save the captured image into.
     * Subsequently the image is retrieved to rotate it based on the orientation from which the user took the picture
     * @return A content Uri of the picture file
     * @throws IOException Throws this if the external cache directory cannot be accessed.
     */
    @Throws(IOException::class)
    private fun createImagePathForCapturedPhoto(): Uri {
        val context = mFragment.requireContext()
        // A fixed locale keeps the timestamp digits the same on every device; names are only
        // unique to the second.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CANADA).format(Date())
        val imageFileName = "IMAGE_$timeStamp.jpg"
        val dir = context.externalCacheDir
            ?: throw IOException("Failed to access external cache directory")
        val image = File(dir, imageFileName)
        // The plain absolute path is kept, not the content Uri, because onImageCaptureResult
        // decodes it straight from the file.
        mCapturedPhotoUri = image.absolutePath
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // covers the external cache directory.
        return FileProvider.getUriForFile(context, "org.dormevel.safetrip.sharefileprovider", image)
    }

    /**
     * Method to send the request to the server to remove the currently picked image.
     */
    private fun deletePicture() {
        val builder = AlertDialog.Builder(mFragment.requireActivity(), R.style.WhitePopupDialogStyle)
        builder.setPositiveButton(R.string.delete) { _, _ ->
            setProfilePhotoImage(null)
            // The default image is shown before the server request, so the view changes even if
            // the removal fails.
            mFragment.model.accountManager.pushProfilePhoto(
                ProfilePhotoRequest(null), null
            )
        }
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.setTitle(R.string.delete_profile_picture_dialog_title)
        val deletePictureDialog = builder.create()
        deletePictureDialog.show()
    }

    /**
     * Method to take a file path and downsample it to an appropriate Bitmap
     * @return An appropriately sized Bitmap or null
     * @param photoPath The given file path to the bitmap
     */
    private fun downSampleBitmap(photoPath: String): Bitmap? {
        val initialBitmap = BitmapFactory.decodeFile(photoPath) ?: return null
        val options = createBitmapOptions(initialBitmap)
        val finalBitmap = BitmapFactory.decodeFile(photoPath, options)
        // DENSITY_NONE stops the density values used for scaling from resizing the bitmap again
        // when drawn.
        finalBitmap.density = Bitmap.DENSITY_NONE
        return finalBitmap;
    }

    private fun downSampleBitmapFromContentUri(context: Context, uri: Uri): Bitmap? {
        var finalBitmap: Bitmap? = null
        try {
            // Both decodes read from this one descriptor; the first result only supplies
            // dimensions and is recycled inside createBitmapOptions.
            context.contentResolver.openFileDescriptor(uri, "r").use { pfd ->
                finalBitmap = BitmapFactory.decodeFileDescriptor(pfd?.fileDescriptor)
                finalBitmap?.let {
                    val options = createBitmapOptions(it)
                    finalBitmap = BitmapFactory.decodeFileDescriptor(pfd?.fileDescriptor, null, options)
                }
            }
        } catch (e: IOException) {
            CLog.e(TAG, e.message)
        }
        return finalBitmap
    }

    /**
     *  Retrieves the real path from the content potentially shared by some external application
     *  @param contentUri The uri to resolve
     *  @return The real file path, or the path of the uri if none is found
     */
    private fun getRealPathFromURI(contentUri: Uri): String? {
        val context = mFragment.requireContext()
        val cursor = context.contentResolver.query(contentUri, null, null, null, null)

        cursor.use {
            if (it != null && it.moveToFirst()) {
                val idx = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (idx != -1) {
                    return it.getString(idx)
                }
            }
        }
        // Falls back to the Uri's own path when no DATA column is present.
        return contentUri.path
    }


    private fun handleImageSelection(uri: Uri) {
        val context = mFragment.activity ?: return
        var imageBitmap = downSampleBitmapFromContentUri(context, uri)
        if (imageBitmap != null) {
            try {
                // A fresh stream is opened for EXIF rather than reusing the descriptor already
                // read for decoding.
                context.contentResolver.openInputStream(uri).use { inputStream ->
                    val exifInterface = ExifInterface(inputStream!!)
                    imageBitmap = rotateBitmap(imageBitmap!!, exifInterface)
                }
            } catch (e: Exception) {
                CLog.e(TAG, e.message)
            }
        }
        // A null bitmap, e.g. from content that cannot be decoded, is ignored by
        // uploadBitmap.
        uploadBitmap(imageBitmap)
    }

    /**
     * [onImageCaptureResult] is called after a momentary image is saved having been taken by the camera application of the Android Phone
     */
    private fun onImageCaptureResult() {
        mFragment.model.onStart()
        // The path lives in the companion object and in saved state, so it is still known if this
        // handler or the process was recreated while the camera app ran.
        if (mCapturedPhotoUri != null) {
            val uri = Uri.parse(mCapturedPhotoUri)
            val realPath = getRealPathFromURI(uri)
            var imageBitmap: Bitmap? = downSampleBitmap(mCapturedPhotoUri!!)
            if (imageBitmap != null) {
                try {
                    if (null != realPath) {
                        val exifInterface = ExifInterface(realPath)
                        imageBitmap = rotateBitmap(imageBitmap!!, exifInterface)
                    }
                } catch (e: Exception) {
                    CLog.e(TAG, e.message)
                }
            }
            uploadBitmap(imageBitmap)
        }
    }

    /**
     * Method to rotate bitmap using the [ExifInterface] as necessary.
     * @param imageBitmap bitmap which will be rotated as necessary
     * @param exifInterface the given orientation from the bitmap
     * @return imageBitmap that is rotated
     */
    private fun rotateBitmap(imageBitmap: Bitmap, exifInterface: ExifInterface): Bitmap {
        val orientationAttr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        val matrix = Matrix()

        when (orientationAttr) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            // A 180 degree turn followed by a horizontal mirror equals a vertical flip.
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> {
                // 5 : rotate by 90 degree clockwise and then flip horizontal
                // 7 : rotate by 90 degree counter clockwise and then flip horizontal
                matrix.setRotate(if (orientationAttr == ExifInterface.ORIENTATION_TRANSPOSE) 90f else -90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 ->
                // 3 : rotate by 180 degree
                // 6 : rotate by 90 degree clockwise
                // 8 : rotate by 90 degree counter clockwise
                matrix.setRotate((orientationAttr - 5) * 90f)
            else -> return imageBitmap
        }
        // Returns a new bitmap; the input is returned unchanged only for orientations that need no
        // transform.
        return Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.width, imageBitmap.height, matrix, true)
    }

    /**
     * Method used to send out push photo request.
     * @param imageBitmap The given image that may have been down sampled during the course of decoding or acquiring it
     */
    private fun uploadBitmap(imageBitmap: Bitmap?) {
        if (imageBitmap != null) {
            try {
                val imageString = bitmapToString(imageBitmap)
                mFragment.model.accountManager.pushProfilePhoto(
                    ProfilePhotoRequest(imageString), null
                )
            } catch (e: OutOfMemoryError) {
                CLog.e(TAG, e.message)
            }
        }
    }

    /**
     * Converts the given bitmap into a base 64 encoded string using [PNG compression][Bitmap.CompressFormat.PNG] at a high level
     * @param bitmap The given [Bitmap] created from a user picked photo
     * @return The string result
     */
    fun bitmapToString(bitmap: Bitmap): String {
        val byteArrayOS = ByteArrayOutputStream()
        // PNG is lossless and ignores the quality value. Base64.DEFAULT inserts line breaks into
        // the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS)
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Restores the image Uri when the state is restored
     * @param savedInstanceState previous instance state
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        mCapturedPhotoUri = savedInstanceState?.getString(mCapturedPhotoUriKEY)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(mCapturedPhotoUriKEY, mCapturedPhotoUri)
    }

    /**
     * Initializes Global variables for Photo
     */
    fun photoInit(
        profilePhoto: RoundedImageView?,
        editImageView: ImageView?,
        isGuardian: Boolean
    ) {
        mProfilePhoto = profilePhoto
        mEditProfileImage = editImageView

        // Guardians get no click listeners and a hidden edit icon. The edit view must be non-null
        // in both cases, and the profile view too when not a guardian.
        if (isGuardian) {
            mEditProfileImage!!.visibility = View.GONE
        } else {
            mProfilePhoto!!.setOnClickListener(clickListener)
            mEditProfileImage!!.setOnClickListener(clickListener)
        }
    }

    /**
     * Sets up default photo.
     * @param resourceID The given resourceID for the default photo
     */
    fun setDefaultPhoto(resourceID: Int) { mDefaultPhotoResId = resourceID }

    /**
     * Sets the Profile Photo Image for given URL, uses the default if null is passed
     * @param url The url of the image to show
     */
    fun setProfilePhotoImage(url: String?) {
        if (url != null) {
            CLog.v(TAG, "setProfilePhotoImage url")
            // photoInit must have run first, or the visibility change below throws.
            Picasso.get().load(url).into(mProfilePhoto)
        } else {
            Picasso.get().load(mDefaultPhotoResId).into(mProfilePhoto)
        }
        mProfilePhoto!!.visibility = View.VISIBLE
    }

    /**
     * Answers clicks on appropriate widgets for manipulating the user profile picture.
     * Shows a dialog with options of user actions to adjust their profile picture.
     * Whether to take a picture, select from gallery or delete.
     */
    fun showImageIntentDialog() {
        val activity = mFragment.requireActivity()
        val imageIntentDialog = AlertDialog.Builder(activity, R.style.WhitePopupDialogStyle)
        val options = activity.resources.getTextArray(R.array.edit_image_options)
        // Indexes must follow the order of R.array.edit_image_options: 0 camera, 1 gallery, 2
        // delete. Clicks are dropped when canPerformFGProcess is false.
        imageIntentDialog.setItems(options) { _, which ->
            if (mFragment.canPerformFGProcess()) {
                if (which == 0) {
                    try {
                        // The target file is named before launching, so the result callback can
                        // find it through mCapturedPhotoUri.
                        val imageUri = createImagePathForCapturedPhoto()
                        photoLauncher.launch(imageUri)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else if (which == 1) {
                    imageContentLauncher.launch(PickVisualMediaRequest(ImageOnly))
                } else if (which == 2) {
                    deletePicture()
                }
            }
        }
        val imagePopup = imageIntentDialog.create()
        imagePopup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        imagePopup.show()
    }

    /**
     * Shows a long toast with the text of the given string resource
     */
    fun toast(id: Int) {
        Toast.makeText(mFragment.activity, mFragment.getString(id), Toast.LENGTH_LONG).show()
    }

    companion object {
        const val TAG = "ProfilePhotoHandler"
        private const val PROFILE_PICTURE_SIZE = 500   //This is a value in pixels
        var mCapturedPhotoUri: String? = null
        private const val mCapturedPhotoUriKEY = "CAPTURED_PHOTO_URI_KEY"
        /**
         * Shared across all handlers, so setDefaultPhoto affects every instance.
         */
        var mDefaultPhotoResId = R.drawable.photo_default
        private lateinit var imageContentLauncherKey: String
        private lateinit var activityLauncherKey: String
    }
}
