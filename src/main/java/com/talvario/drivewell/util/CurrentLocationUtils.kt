/*
 * Centres a GoogleMap on the device's position and adds a marker there.
 * setupMapViewWithCurrentLocation creates the fused location client and asks for the last known
 * location. When no location is cached, it falls back to high-accuracy updates that are removed
 * after the first fix. With customPin, the marker is a teardrop bitmap drawn pixel by pixel around
 * the profile photo loaded by Picasso or around a lettered placeholder; otherwise a default marker
 * is used. One instance is shared through the companion's get.
 */
package com.talvario.drivewell.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talvario.drivewell.R
import com.talvario.sdk.CLog
import com.talvario.sdk.types.Profile
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.Locale

class CurrentLocationUtils(private val context: Context) {

    /**
     * Null until setupMapViewWithCurrentLocation runs; until then, requestLocationUpdates requests
     * nothing and stopLocationUpdates returns null.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Replaced on every requestLocationUpdates call, so stopLocationUpdates removes only the most
     * recent callback.
     */
    private var locationCallback: LocationCallback? = null
    // Keeps the pin image target reachable while Picasso loads it.
    private var pinTarget: Target? = null

    companion object {

        var TAG = "CurrentLocationUtils"
        private var mCurrentLocationUtils: CurrentLocationUtils? = null

        /**
         * Creates the instance on the first call and keeps that call's context; later calls return
         * the same instance whatever context they pass.
         */
        @JvmStatic
        fun get(context: Context): CurrentLocationUtils {
            if (null == mCurrentLocationUtils) {
                mCurrentLocationUtils = CurrentLocationUtils(context)
            }
            return mCurrentLocationUtils as CurrentLocationUtils
        }
    }

    /**
     * Use for getting current location and setting up google map
     */
    fun setupMapViewWithCurrentLocation(
        googleMap: GoogleMap?,
        customPin: Boolean,
        mProfile: Profile
    ) {
        // Get the current location of the device and set the position of the map
        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(context)
        // Must run after the client is assigned, since getLastLocation reads it through a
        // null-safe call and would otherwise do nothing.
        getLastLocation(googleMap, customPin, mProfile)
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(googleMap: GoogleMap?) {
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val locationList = locationResult.locations
                //The last location in the list is the newest
                val location = locationList.last()
                // Fixes on this fallback path always get the default marker, because customPin and
                // the profile are not passed here.
                showCurrentLocation(location, googleMap)
                // once we receive location and animate camera stop location update requests.
                stopLocationUpdates()
            }
        }
        try {
            if (locationPermissionGranted() && null != fusedLocationProviderClient) {
                // Asks for fixes every 1000 ms at high accuracy; delivery on the main looper lets
                // the callback work on the map directly.
                val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build()
                fusedLocationProviderClient!!.requestLocationUpdates(locationRequest,locationCallback!!,Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            // Thrown if the permission is withdrawn after the check; it is only logged, and no
            // updates arrive.
            CLog.e(TAG, e.message, e)
        }
    }
    /**
     * Stop change in location updates
     */
    fun stopLocationUpdates(): Task<Void>? {
        return if (null != locationCallback && null != fusedLocationProviderClient) fusedLocationProviderClient!!.removeLocationUpdates(
            locationCallback!!
        ) else null
    }

    @SuppressLint("MissingPermission")
    private fun getLastLocation(
        googleMap: GoogleMap?,
        customPin: Boolean,
        mProfile: Profile
    ) {
        try {
            // Without fine location permission, nothing is shown and nothing is logged.
            if (locationPermissionGranted()) {
                val locationResult = fusedLocationProviderClient?.lastLocation
                locationResult?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val locationAvailable = task.result
                        // A successful task can still hold null when no fix is cached, so live
                        // updates are requested instead.
                        if (null != locationAvailable) {
                            if (customPin) {
                                showCurrentLocationWithCustomPin(locationAvailable, googleMap, mProfile)
                            } else {
                                showCurrentLocation(locationAvailable, googleMap)
                            }
                        } else {
                            requestLocationUpdates(googleMap)
                        }
                    } else {
                        // A failed lookup is only logged, and the map is left unchanged.
                        CLog.e(TAG, "Unable to retrieve user location for map view", task.exception)
                    }
                }
            }
        } catch (e: SecurityException) {
            CLog.e(TAG, e.message, e)
        }

    }

    private fun locationPermissionGranted(): Boolean {
        val applicationContext = context.applicationContext
        // Only ACCESS_FINE_LOCATION counts; a grant of coarse location alone returns false.
        return (null != applicationContext && ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Jumps to zoom 15 without animation; earlier markers are not removed, so each call adds
     * another one.
     */
    private fun showCurrentLocation(
        locAvailable: Location,
        googleMap: GoogleMap?
    ) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    locAvailable.latitude,
                    locAvailable.longitude
                ), 15f
            )
        )

        googleMap?.addMarker(
            MarkerOptions().position(
                LatLng(
                    locAvailable.latitude,
                    locAvailable.longitude
                )
            )
        )
    }

    private fun showCurrentLocationWithCustomPin(
        locAvailable: Location,
        googleMap: GoogleMap?,
        profile: Profile
    ) {
        val imageUrl = profile.photoUrl
        // With a photo URL, the marker appears asynchronously once Picasso delivers the bitmap;
        // without one, it is drawn at once from an initial.
        if (imageUrl != null) {
            // The photo is resized to this square size, which becomes the diameter of the photo
            // disc cut out in drawPin.
            val size =
                context.resources.getDimensionPixelSize(R.dimen.family_group_pin_content_dimen)
            val picassoTarget = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                    val markerBitmap = drawPin(bitmap)
                    googleMap?.addMarker(
                        MarkerOptions().position(
                            LatLng(
                                locAvailable.latitude,
                                locAvailable.longitude
                            )
                        ).icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    )
                    googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                locAvailable.latitude,
                                locAvailable.longitude
                            ), 15f
                        )
                    )
                }

                // On failure, no marker is added and the camera does not move.
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    CLog.e(TAG, "Failed to load pin$locAvailable")
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }
            }
            pinTarget = picassoTarget
            Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.photo_default)
                .resize(size, size)
                .into(picassoTarget)
        } else {
            // Same colour as the pin body in drawPin, so the lettered circle and the pin body
            // share one colour.
            val pid = context.resources.getColor(R.color.link_color, context.theme)
            val firstName = profile.firstName
            val placeHolderInitial: String

            // Takes the first letter of firstName, else of username, else "D", upper-cased in the
            // device locale; for example, an empty firstName and username "xy" give "X".
            placeHolderInitial = if (!TextUtils.isEmpty(firstName)) {
                firstName!!.substring(0, 1).uppercase(Locale.getDefault())
            } else if(! TextUtils.isEmpty(profile.username)){
                profile.username!!.substring(0, 1).uppercase(Locale.getDefault())
            } else {
                "D"
            }
            val bitmap = drawPin(placeHolderInitial, pid)
            googleMap?.addMarker(
                MarkerOptions().position(
                    LatLng(
                        locAvailable.latitude,
                        locAvailable.longitude
                    )
                ).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            )

            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        locAvailable.latitude,
                        locAvailable.longitude
                    ), 15f
                )
            )
        }
    }

    /**
     * Builds a teardrop pin of pin width by pin height: a circle of radius width/2 centred at
     * (width/2, width/2), with two straight sides running from the circle's tangent points to a
     * tip at the bottom centre. The source is treated as square, with its width as the photo
     * disc's diameter.
     */
    private fun drawPin(bitmap: Bitmap): Bitmap {
        val diameter = bitmap.width.toDouble()
        val width =
            context.resources.getDimensionPixelSize(R.dimen.family_group_map_pin_width).toDouble()
        val height =
            context.resources.getDimensionPixelSize(R.dimen.family_group_map_pin_height).toDouble()
        val icon =
            Bitmap.createBitmap(
                width.toInt(),
                height.toInt(),
                Bitmap.Config.ARGB_8888
            )
        val cw = width / 2
        val ch = width / 2
        // Distance from the circle centre down to the tip; it must exceed the radius, meaning
        // height must be greater than width, or the square root below is not of a positive number.
        val tw = height - cw
        // Vertical distance from the circle centre to where the tip's sides touch the circle
        val tangentOffset = width * width / 4 / tw
        // Minus the ratio of tangentOffset to the tangent point's horizontal offset, which is how
        // fast the half-width shrinks per row toward the tip. For example, width 40 and height 60
        // give radius 20, tw 40, tangentOffset 10, root sqrt(400 - 100) ≈ 17.32 and th ≈ -0.577.
        val th =
            -1 * tangentOffset / Math.sqrt(width * width / 4 - width * width * width * width / 16 / Math.pow(tw, 2.0))
        val bgColor = context.resources.getColor(R.color.link_color, context.theme)
        // Row of the tangent points: at and below it the straight sides apply, above it the
        // circle; 20 + 10 = 30 in the example.
        val tangentY = (ch + tangentOffset).toInt()

        for (x in 0 until width.toInt()) {
            for (y in 0 until height.toInt()) {
                // A pixel inside the photo disc takes the source pixel at the same offset from the
                // source's centre; this test comes first, so the photo is never painted over.
                if (Math.pow(
                        x - cw,
                        2.0
                    ) + Math.pow(y - ch, 2.0) < Math.pow(diameter / 2, 2.0)
                ) {
                    val color = bitmap.getPixel(
                        (x - cw + diameter / 2).toInt(),
                        (y - ch + diameter / 2).toInt()
                    )
                    icon.setPixel(x, y, color)
                    continue
                }

                if (y >= tangentY) {
                    // The right side simplifies to (height - y) * -th, the allowed half-width;
                    // with the example numbers it is 5.77 at y 50, so x 20 is filled and x 30 is
                    // transparent.
                    if (Math.abs(x - cw) < (y - ch) * th + (ch - height) * th) {
                        icon.setPixel(x, y, bgColor)
                    } else {
                        icon.setPixel(x, y, Color.TRANSPARENT)
                    }
                } else if (Math.pow(x - cw, 2.0) + Math.pow(
                        y - ch,
                        2.0
                    ) <= Math.pow(cw, 2.0)
                ) {
                    // Above the tangent row, the ring between the photo disc and the full circle
                    // of radius width/2 is filled with the pin colour.
                    icon.setPixel(x, y, bgColor)
                } else {
                    icon.setPixel(x, y, Color.TRANSPARENT)
                }
            }
        }
        return icon
    }

    /**
     * Renders the initial as a centred letter on a size-square TextView in the given colour, then
     * turns that bitmap into a pin.
     */
    private fun drawPin(placeHolderInitial: String, placeHolderBgColor: Int): Bitmap {
        val bodyView = TextView(context)
        bodyView.text = placeHolderInitial
        val textColor =
            context.resources.getColor(R.color.family_group_text_map_pin_text_color, context.theme)
        val size = context.resources.getDimensionPixelSize(R.dimen.family_group_pin_content_dimen)
        val textSize = context.resources.getDimensionPixelSize(R.dimen.family_group_pin_text_size)
        bodyView.height = size
        bodyView.width = size
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        bodyView.gravity = Gravity.CENTER
        bodyView.setBackgroundColor(placeHolderBgColor)
        bodyView.setTextColor(textColor)

        // The view is never attached to a window, so this manual layout gives it the non-zero size
        // that createBitmap in getBitmapFromView needs.
        bodyView.layout(0, 0, size, size)
        val bitmap = getBitmapFromView(bodyView) //draw layout
        val canvas = Canvas(bitmap)
        bodyView.draw(canvas)
        return drawPin(bitmap)
    }

    /**
     * Draws the view into a new ARGB bitmap of its current laid-out size.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(
            view.width, view.height,
            Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(returnedBitmap))
        return returnedBitmap
    }
}
