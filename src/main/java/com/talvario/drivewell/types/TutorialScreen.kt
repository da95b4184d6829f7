package com.talvario.drivewell.types

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One screen of a tutorial, as the tutorial content gives it under the screen's id: the views of
 * its top and bottom sections, its background color, an optional action run when it shows, and
 * the analytics ids of the screen and of its back and dismiss buttons.
 */
class TutorialScreen(
    @SerializedName("analytics_identifier")
    val analyticsId: String? = null,

    @SerializedName("back_analytics_identifier")
    val backAnalyticsId: String? = null,

    @SerializedName("dismiss_analytics_identifier")
    val dismissAnalyticsId: String? = null,

    @SerializedName("background_color")
    val backgroundColor: String? = null,

    @SerializedName("top_section")
    val topSectionViews: ArrayList<TutorialView>? = null,

    @SerializedName("bottom_section")
    val bottomSectionViews: ArrayList<TutorialView>? = null,

    @SerializedName("screen_action")
    val screenAction: TutorialViewActionType? = null,

    @SerializedName("screen_action_analytics_identifier")
    val screenActionAnalyticsId: String? = null
) : Parcelable {

    /** The screen travels in a parcel as its JSON form. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(GSON.toJson(this))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TutorialScreen> {
        private val GSON: Gson = Gson().newBuilder()
            .registerTypeAdapter(TutorialView::class.java, TutorialViewDeserializer())
            .create()

        override fun createFromParcel(parcel: Parcel): TutorialScreen {
            return GSON.fromJson(parcel.readString(), TutorialScreen::class.java)
        }

        override fun newArray(size: Int): Array<TutorialScreen?> {
            return arrayOfNulls(size)
        }
    }
}
