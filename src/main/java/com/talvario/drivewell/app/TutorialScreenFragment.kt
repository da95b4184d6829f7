/*
 * Builds one tutorial page at runtime from the TutorialScreen passed in the arguments. Top-section
 * views are stacked downward from the top container, and bottom-section views are stacked upward
 * from the bottom container. createView picks a builder by view type; each builder adds its widget
 * to the parent and then positions it by cloning, editing and reapplying a ConstraintSet. An
 * optional live map is driven by the fragment lifecycle callbacks and configured once the map is
 * ready. The hosting TutorialActivity receives button actions, visibility analytics and, on every
 * start, the current-screen reference.
 */
package com.talvario.drivewell.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.TutorialListAdapter
import com.talvario.drivewell.common.util.VersionUtils
import com.talvario.drivewell.features.hardbrakingalert.data.local.HardBrakeDataStoreManager
import com.talvario.drivewell.features.hardbrakingalert.data.model.AudioAlertConfigItem
import com.talvario.drivewell.types.TutorialScreen
import com.talvario.drivewell.types.TutorialTextAlignment
import com.talvario.drivewell.types.TutorialView
import com.talvario.drivewell.types.TutorialViewActionType
import com.talvario.drivewell.types.TutorialViewType
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.CurrentLocationUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.drivewell.util.TutorialUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.maps.MapView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch

/**
 * Create it through newInstance so that the "tutorial_screen" argument exists. onStart casts the
 * host to TutorialActivity without a check, so this fragment can only be hosted by that activity.
 */
class TutorialScreenFragment : Fragment() {

    private lateinit var rootLayout: ConstraintLayout
    private lateinit var topContentLayout: ConstraintLayout
    private lateinit var bottomContentLayout: ConstraintLayout
    /**
     * Assigned only by createLiveMap. On screens without a LIVE_MAP view it stays null, and every
     * lifecycle forward becomes a no-op.
     */
    private var mapView: MapView? = null
    /**
     * Set in onCreate only when the argument is present. Reading it before then, or when the
     * argument is missing, throws UninitializedPropertyAccessException.
     */
    lateinit var tutorialScreen: TutorialScreen
    /**
     * Read only by stopLocationUpdates, which does nothing unless both this and the client are
     * non-null.
     */
    private var locationCallback: LocationCallback? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getParcelable overload exists only from API 33; older releases use the generic
        // form.
        val screen =
            if (VersionUtils.isAtLeastTiramisu()) {
                arguments?.getParcelable("tutorial_screen", TutorialScreen::class.java)
            } else {
                arguments?.getParcelable<TutorialScreen>("tutorial_screen")
            }
        // A missing argument leaves tutorialScreen uninitialised instead of failing here; the
        // failure surfaces at the first read.
        screen?.let { tutorialScreen = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_tutorial_screen, container, false)
        rootLayout = view.findViewById(R.id.root_layout)

        topContentLayout = view.findViewById(R.id.top_content_constraint_layout)
        bottomContentLayout = view.findViewById(R.id.bottom_content_constraint_layout)
        // Content is built before mapView.onCreate because createLiveMap is what assigns mapView.
        // Swapping these steps would skip onCreate for the map.
        showTopContent()
        showBottomContent()
        mapView?.onCreate(savedInstanceState)
        setupMapView()
        // Runs on every view creation, so the hard-brake preference check repeats when the view is
        // recreated.
        logScreenViewAction()
        return view
    }

    /**
     * The map is destroyed before super, and location updates are removed afterwards.
     */
    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
        stopLocationUpdates()
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    /**
     * Each visibility change is forwarded to the map first and then reported to the activity as
     * false on pause and true on resume.
     */
    override fun onPause() {
        mapView?.onPause()
        super.onPause()
        logScreenAnalytics(screenOnDisplay = false)
    }

    override fun onResume() {
        mapView?.onResume()
        super.onResume()
        logScreenAnalytics(screenOnDisplay = true)
    }

    /**
     * The background colour and the activity's currentScreen are reapplied on every start. This
     * needs a non-null tag and a TutorialActivity host.
     */
    override fun onStart() {
        super.onStart()
        activity?.let { activity ->
            activity.findViewById<ConstraintLayout>(R.id.tutorial_root_layout)?.let { view ->
                val backgroundColor = TutorialUtils.parseColor(tutorialScreen.backgroundColor)
                // When parseColor yields null, for example for a missing colour string, the
                // default tutorial background colour is used.
                view.setBackgroundColor(backgroundColor
                    ?: ContextCompat.getColor(view.context, R.color.default_tutorial_background_color))
            }
        }
        (activity as TutorialActivity).currentScreen = (
            (activity as TutorialActivity).getScreen(tag!!)
        )
    }

    /**
     * Pins the start and end edges to the parent. With a zero or MATCH_CONSTRAINT width the view
     * stretches between them; with a percent or wrapped width it sits centred, because the default
     * horizontal bias is 0.5.
     */
    private fun connectEdge(view: View, constraintSet: ConstraintSet, parent: ConstraintLayout) {
        with(constraintSet) {
            connect(view.id, ConstraintSet.START, parent.id, ConstraintSet.START)
            connect(view.id, ConstraintSet.END, parent.id, ConstraintSet.END)
        }
    }

    private fun createButton(view: TutorialView, parent: ConstraintLayout): Button {
        // Only PRIMARY_BUTTON gets the primary style; every other type routed here gets the
        // secondary style.
        val style = if (view.type() == TutorialViewType.PRIMARY_BUTTON) {
            R.style.TutorialPrimaryButtonStyle
        }
        else {
            R.style.TutorialSecondaryButtonStyle
        }
        // Passing defStyleRes applies the style directly, with no theme attribute.
        val button = Button(context, null, 0, style)
        // ConstraintSet addresses views by id, so every created view needs a generated one.
        button.id = View.generateViewId()
        button.text = TutorialUtils.textFromServerContent(button.context, view.value())
        // The button must be a child before clone, because clone records constraints only for
        // existing children, and getConstraint then reads this id.
        parent.addView(button)
        ConstraintSet().apply {
            clone(parent)
            connectEdge(button, this, parent)
            // A MATCH_CONSTRAINT width makes the button span the parent between its
            // start and end connections.
            getConstraint(button.id).layout.mWidth = ConstraintSet.MATCH_CONSTRAINT
            // The height is fixed to the standard clickable size, not wrapped to the text.
            getConstraint(button.id).layout.mHeight = button.resources.getDimensionPixelSize(R.dimen.standard_clickable_size)
            applyTo(parent)
        }
        // The click forwards this view's action to the activity and is ignored if the host is not
        // a TutorialActivity.
        button.setOnClickListener {
            (activity as? TutorialActivity)?.onActionEvent(view.action)
        }
        return button
    }

    /**
     * Placeholder used when a view cannot or should not be built; it gets an id so callers can
     * treat it like any created view.
     */
    private fun createEmptyView(): View {
        val view = View(context)
        view.id = View.generateViewId()
        return view
    }

    private fun createImage(view: TutorialView, parent: ConstraintLayout): ImageView {
        val imageView = ImageView(context)

        imageView.id = View.generateViewId()
        // A 0×0 size means MATCH_CONSTRAINT on both axes until the set below refines it.
        imageView.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        parent.addView(imageView)
        ConstraintSet().apply {
            clone(parent)
            connectEdge(imageView, this, parent)
            // A fraction of the parent width. For example, the default 0.9 on a 1000px parent
            // gives 900px.
            getConstraint(imageView.id).layout.widthPercent = (view.style?.widthPercent ?: DEFAULT_IMAGE_WIDTH_PERCENT).toFloat()
            // The ratio is width:height. For example, an aspectRatio of 1.5 becomes "1.5", so a
            // 900px-wide image gets a height of 600px.
            view.style?.aspectRatio?.let {
                getConstraint(imageView.id).layout.dimensionRatio = it.toDouble().toString()
            } ?: run {
                imageView.adjustViewBounds = true
                getConstraint(imageView.id).layout.mHeight = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
            // Bias only shows when the width is below the full parent: 0 hugs the start edge, 0.5
            // centres and 1 hugs the end edge.
            view.style?.alignment?.let { alignment ->
                val imageBias = when(alignment) {
                    TutorialTextAlignment.LEFT -> 0F
                    TutorialTextAlignment.CENTER -> 0.5F
                    TutorialTextAlignment.RIGHT -> 1F
                }
                getConstraint(imageView.id).layout.horizontalBias = imageBias
            }
            applyTo(parent)
        }
        // A null or empty value leaves the image blank instead of asking Picasso to load nothing.
        if (!view.value().isNullOrEmpty()) {
            Picasso.get()
                .load(view.value())
                .into(imageView)
        }
        // Set after the branch so that it also holds when an aspect ratio was given.
        imageView.adjustViewBounds = true
        return imageView
    }

    /**
     * Returns null when the fragment has no context; createView then substitutes an empty view.
     */
    private fun createList(view: TutorialView, parent: ConstraintLayout): RecyclerView? {
        val context = context ?: return null
        val recyclerView = RecyclerView(context, null)

        recyclerView.id = View.generateViewId()
        recyclerView.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        parent.addView(recyclerView)
        ConstraintSet().apply {
            clone(parent)
            connectEdge(recyclerView, this, parent)
            getConstraint(recyclerView.id).layout.mWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            getConstraint(recyclerView.id).layout.mHeight = ConstraintLayout.LayoutParams.WRAP_CONTENT
            applyTo(parent)
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter receives the list's type together with its items.
        recyclerView.adapter = TutorialListAdapter(view.type(), view.listValue())
        return recyclerView
    }

    /**
     * No id is generated here, so the ConstraintSet calls rely on the root of
     * tutorial_map_view_item carrying its own id.
     */
    private fun createLiveMap(view: TutorialView, parent: ConstraintLayout): View {
        val tutorialMapView = LayoutInflater.from(context).inflate(R.layout.tutorial_map_view_item, parent, false)
        tutorialMapView.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        parent.addView(tutorialMapView)
        ConstraintSet().apply {
            clone(parent)
            connectEdge(tutorialMapView, this, parent)
            getConstraint(tutorialMapView.id).layout.widthPercent = (view.style?.widthPercent ?: DEFAULT_IMAGE_WIDTH_PERCENT).toFloat()
            // The default ratio is 1.77. For example, a 900px width gives a height of about 508px.
            getConstraint(tutorialMapView.id).layout.dimensionRatio = (view.style?.aspectRatio ?: DEFAULT_MAP_ASPECT_RATIO).toString()
            applyTo(parent)
        }
        // Only the last LIVE_MAP view on a screen is kept, because each call overwrites mapView.
        mapView = tutorialMapView.findViewById(R.id.map_view)
        return tutorialMapView
    }

    private fun createProgressIndicator(view: TutorialView, parent: ConstraintLayout): View {
        val progressIndicator = view.tutorialValue?.progressIndicator
        val context = context
        // When detached or when the view carries no progress data, an empty placeholder keeps the
        // stacking loop working.
        if (context == null || progressIndicator == null) {
            return createEmptyView()
        }
        val progressIndicatorLayout = LinearLayout(context)
        progressIndicatorLayout.id = View.generateViewId()
        progressIndicatorLayout.layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT)
        parent.addView(progressIndicatorLayout)
        ConstraintSet().apply {
            clone(parent)
            connectEdge(progressIndicatorLayout, this, parent)
            // Wrapping the width, with both edges connected, centres the row of dots.
            getConstraint(progressIndicatorLayout.id).layout.mWidth = WRAP_CONTENT
            applyTo(parent)
        }
        progressIndicatorLayout.orientation = LinearLayout.HORIZONTAL
        // One dot per page from 1 to total inclusive. For example, total 4 and current 2 give four
        // dots with the second one selected. A total below 1 yields an empty row, and a current
        // outside the range selects no dot.
        for (pageNumber in 1..progressIndicator.total) {
            val imageView = ImageView(progressIndicatorLayout.context)
            imageView.layoutParams = LinearLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT
            ).also { layoutParams ->
                layoutParams.marginStart = progressIndicatorLayout.context.resources
                    .getDimensionPixelSize(R.dimen.tutorial_progress_indicator_spacing)
                layoutParams.marginEnd = progressIndicatorLayout.context.resources
                    .getDimensionPixelSize(R.dimen.tutorial_progress_indicator_spacing)
            }
            if (pageNumber == progressIndicator.current) {
                imageView.setImageResource(R.drawable.tutorial_selected_page_indicator)
            } else {
                imageView.setImageResource(R.drawable.tutorial_default_page_indicator)
            }
            progressIndicatorLayout.addView(imageView)
        }
        return progressIndicatorLayout
    }

    /**
     * A width of 0 is MATCH_CONSTRAINT, so text wraps within the parent's width between the
     * connected edges.
     */
    private fun createTextView(text: String, parent: ConstraintLayout): TextView {
        val textView = TextView(context)
        textView.id = View.generateViewId()
        TutorialUtils.setValue(textView, text)
        parent.addView(textView)
        ConstraintSet().apply {
            clone(parent)
            connectEdge(textView, this, parent)
            getConstraint(textView.id).layout.mWidth = 0
            getConstraint(textView.id).layout.mHeight = WRAP_CONTENT
            applyTo(parent)
        }
        return textView
    }

    private fun createView(view: TutorialView, parent: ConstraintLayout): View {
        // Used as an expression, this when must cover every TutorialViewType, so a new type will
        // not compile until it is handled here.
        val result = when(view.type()) {
            TutorialViewType.TITLE,
            TutorialViewType.SUBTITLE,
            TutorialViewType.BODY,
            TutorialViewType.TEXT -> {
                val textView = createTextView(view.value(), parent)
                TutorialUtils.style(textView, view)
                textView
            }
            TutorialViewType.IMAGE -> createImage(view, parent)
            TutorialViewType.PRIMARY_BUTTON,
            TutorialViewType.SECONDARY_BUTTON -> createButton(view, parent)
            TutorialViewType.BULLET_LIST,
            TutorialViewType.ORDERED_LIST,
            TutorialViewType.IMAGE_LIST -> createList(view, parent) ?: createEmptyView()
            TutorialViewType.LIVE_MAP -> createLiveMap(view, parent)
            TutorialViewType.PAGE_PROGRESS_INDICATOR -> createProgressIndicator(view, parent)
            TutorialViewType.UNKNOWN -> createEmptyView()
        }
        // Margins are applied after the builder has added and constrained the view.
        setMargins(view, result)
        return result
    }

    private fun setMargins(view: TutorialView, viewItem: View) {
        // Images are skipped, keeping their full percent width and alignment bias. Views without
        // ConstraintLayout params, such as an unattached placeholder, are left unchanged.
        if (view.type() != TutorialViewType.IMAGE) {
            (viewItem.layoutParams as? ConstraintLayout.LayoutParams)?.let { constraintLayoutParams ->
                val context = viewItem.context
                constraintLayoutParams.marginStart =
                    context.resources.getDimensionPixelSize(R.dimen.tutorial_margin)
                constraintLayoutParams.marginEnd =
                    context.resources.getDimensionPixelSize(R.dimen.tutorial_margin)
                // Reassigning the params makes the new margins take effect.
                viewItem.layoutParams = constraintLayoutParams
            }
        }
    }

    private fun setupMapView() {
        // The callback runs asynchronously once the map is ready; the zoom, my-location and
        // compass controls are hidden.
        mapView?.getMapAsync { map ->
            map.uiSettings.apply {
                isZoomControlsEnabled = false
                isMyLocationButtonEnabled = false
                isCompassEnabled = false
            }
            // Bound to viewLifecycleOwner, so the location setup reruns for each profile emission
            // until the view is destroyed.
            DataCache.get().currentProfile.observe(viewLifecycleOwner) { profile ->
                context?.let { context ->
                    CurrentLocationUtils.get(context).setupMapViewWithCurrentLocation(map, false, profile)
                }
            }
        }
    }

    private fun showBottomContent() {
        tutorialScreen.bottomSectionViews?.let { bottomSectionViews ->
            // Bottom views are stacked upward from the bottom edge, so they are added in reverse order.
            var previousViewId = bottomContentLayout.id
            for (tutorialView in bottomSectionViews.asReversed()) {
                val view = createView(tutorialView, bottomContentLayout)
                // The first view is detected by previousViewId still being the container's id. For
                // example, with [A, B, C], C is aligned to the bottom, B sits above C and A above
                // B, so the on-screen order stays A, B, C.
                if (previousViewId == bottomContentLayout.id) {
                    alignBottom(view.id, bottomContentLayout.id, bottomContentLayout)
                } else {
                    // Connects the new view's bottom to the top of the view placed just before it.
                    anchorAbove(view.id, previousViewId, bottomContentLayout)
                }
                previousViewId = view.id
            }
        }
    }

    private fun showTopContent() {
        tutorialScreen.topSectionViews?.let { topSectionViews ->
            var previousViewId = topContentLayout.id
            for (tutorialView in topSectionViews) {
                val view = createView(tutorialView, topContentLayout)
                // The first top view attaches to the container's top edge, and each later one
                // attaches below its predecessor, keeping list order.
                if (previousViewId == topContentLayout.id) {
                    alignTop(view.id, topContentLayout.id, topContentLayout)
                } else {
                    anchorBelow(view.id, previousViewId, topContentLayout)
                }
                previousViewId = view.id
            }
        }
    }

    /**
     * Connects previousId's bottom to targetViewId's top with the default margin. The margin
     * becomes 0 when the fragment has no context.
     */
    private fun anchorAbove(previousId: Int, targetViewId: Int, parent: ConstraintLayout) {
        ConstraintSet().apply {
            clone(parent)
            connect(previousId, ConstraintSet.BOTTOM, targetViewId, ConstraintSet.TOP, context?.resources?.getDimensionPixelSize(R.dimen.default_margin) ?: 0)
            applyTo(parent)
        }
    }

    /**
     * Connects targetId's top to parentId's bottom. parentId is the previous sibling here, not
     * necessarily the container.
     */
    private fun anchorBelow(targetId: Int, parentId: Int, parent: ConstraintLayout) {
        ConstraintSet().apply {
            clone(parent)
            connect(targetId, ConstraintSet.TOP, parentId, ConstraintSet.BOTTOM, (context?.resources?.getDimensionPixelSize(R.dimen.default_margin) ?: 0))
            applyTo(parent)
        }
    }

    /**
     * Uses a bottom-to-bottom connection, so the first bottom view sits one default margin above
     * the container's lower edge.
     */
    private fun alignBottom(targetId: Int, parentId: Int, parent: ConstraintLayout) {
        ConstraintSet().apply {
            clone(parent)
            connect(targetId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, context?.resources?.getDimensionPixelSize(R.dimen.default_margin) ?: 0)
            applyTo(parent)
        }
    }

    /**
     * Uses a top-to-top connection, so the first top view sits one default margin below the
     * container's upper edge.
     */
    private fun alignTop(targetId: Int, parentId: Int, parent: ConstraintLayout) {
        ConstraintSet().apply {
            clone(parent)
            connect(targetId, ConstraintSet.TOP, parentId, ConstraintSet.TOP, context?.resources?.getDimensionPixelSize(R.dimen.default_margin) ?: 0)
            applyTo(parent)
        }
    }

    /**
     * Does nothing unless both the callback and the client exist.
     */
    private fun stopLocationUpdates() =
        locationCallback?.let { locationCallback ->
            fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
        }

    private fun logScreenAnalytics(screenOnDisplay: Boolean) {
        (activity as? TutorialActivity)?.logScreenAnalytics(screenOnDisplay)
    }

    /**
     * Internal so that other classes in the module can log actions for this screen.
     */
    internal fun logScreenActionAnalytics(screenActionAnalytics: String) {
        (activity as? TutorialActivity)?.logActionAnalytics(screenActionAnalytics)
    }

    /**
     * Acts only on ENABLE_HARD_BRAKE_ALERT screens, and not when the tutorial was opened with
     * isTutorialTriggerFromMore set. It turns the hard-brake preference on if the configured audio
     * alerts include the hard-braking id, then logs the screen's action analytics id.
     */
    private fun logScreenViewAction() {
        val screenAction = tutorialScreen.screenAction
        if (screenAction == TutorialViewActionType.ENABLE_HARD_BRAKE_ALERT) {
            val tutorialActivity = activity as? TutorialActivity
            if (tutorialActivity == null || tutorialActivity.isTutorialTriggerFromMore) {
                return
            }
            val audioAlertConfigItems: List<AudioAlertConfigItem>? =
                ConfigUtils.isAudioAlertsEnabled(requireContext())
            audioAlertConfigItems?.forEach { audioAlertConfigItem ->
                if (audioAlertConfigItem.alertId ==
                    resources.getString(R.string.audio_alert_hard_braking_id)
                ) {
                    // Null only when the fragment has no context, in which case the launched
                    // coroutine does nothing.
                    var hardBrakeDataStoreManager = context?.let { contextLet ->
                        HardBrakeDataStoreManager.get(contextLet)
                    }
                    // lifecycleScope cancels this work if the fragment is destroyed first. The
                    // analytics call runs after the update in the same coroutine, and only if a
                    // screenActionAnalyticsId is present.
                    lifecycleScope.launch {
                        hardBrakeDataStoreManager?.let {
                            it.updateHardBrakeUserPreference(true)
                            tutorialScreen.screenActionAnalyticsId?.let { screenActionAnalyticsId ->
                                logScreenActionAnalytics(screenActionAnalyticsId)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "TutorialScreenFragment"
        /**
         * Used as a percent fraction, so 0.9 means 90% of the parent width for images and maps.
         */
        private const val DEFAULT_IMAGE_WIDTH_PERCENT = 0.9
        private const val DEFAULT_MAP_ASPECT_RATIO = 1.77
        private const val DEFAULT_ZOOM = 15

        /**
         * Stores the screen under the same key that onCreate reads back.
         */
        fun newInstance(screen: TutorialScreen): TutorialScreenFragment {
            val fragment = TutorialScreenFragment()
            fragment.arguments = bundleOf("tutorial_screen" to screen)
            return fragment
        }
    }
}
