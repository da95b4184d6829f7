/*
 * Builds the notification extender for the foreground recording notification. It fills in title,
 * text and icon from an optional configuration, falling back to the app label and bundled
 * resources. It also answers package-manager and instant-app questions through the context it
 * stores. The kind passed to the constructors decides whether that stored context is the one given
 * or its application context.
 */
package app.sensor

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Process
import dagger.internal.Preconditions
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration
import com.google.android.gms.common.wrappers.InstantApps
import androidx.core.app.NotificationCompat.Extender
import com.talvario.drivewell.R

/**
 * Serves as the notification extender factory. (The loader-factory and raw-resource-opener roles
 * R8 had merged in here belong to the image library, which is not in this build.)
 */
class ForegroundNotificationProvider :
	NotificationExtenderFactory {

	// Selects how the context is stored.
	private val kind: Int
	/**
	 * Used by create and by every package-manager helper; after the kind-2 constructor it holds
	 * the application context.
	 */
	private val context: Context

	// The flag only tells this constructor apart from the two-argument one.
	constructor(context: Context, kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
		this.kind = kind
		this.context = context
	}

	/**
	 * Only kind 2 swaps in the application context, after null checks that throw
	 * NullPointerException. Every other kind keeps the context as given.
	 */
	constructor(context: Context, kind: Int) {
		this.kind = kind
		when (kind) {
			2 -> {
				Preconditions.checkNotNull(context)
				val applicationContext = context.applicationContext
				Preconditions.checkNotNull(applicationContext)
				this.context = applicationContext
			}
			else -> this.context = context
		}
	}

	override fun create(
		channelId: String,
		sensorEngineNotificationConfiguration: SensorEngineNotificationConfiguration?
	): Extender {
		// A custom extender in the configuration wins outright, and title, text and icon from that
		// configuration are then ignored.
		sensorEngineNotificationConfiguration?.let {
			val customExtender = it.extender
			if (customExtender != null) {
				return customExtender
			}
		}

		// A labelRes of 0 means the app has no label string resource, so the plain
		// nonLocalizedLabel is used instead.
		val labelRes = context.applicationInfo.labelRes
		val label = if (labelRes == 0) {
			context.applicationInfo.nonLocalizedLabel.toString()
		} else {
			context.getString(labelRes)
		}

		val foregroundNotificationDescription = sensorEngineNotificationConfiguration?.text
		val defaultForegroundNotificationDescription = context.getString(
			R.string.recording_foreground_notification_desc_format,
			label
		)
		// Null, empty or whitespace-only text falls back to the formatted default built from the
		// app label. The title below follows the same rule.
		val actualForegroundNotificationDescription = if (
			foregroundNotificationDescription.isNullOrBlank()
		) {
			defaultForegroundNotificationDescription
		} else {
			foregroundNotificationDescription
		}

		val foregroundNotificationTitle = sensorEngineNotificationConfiguration?.title
		val defaultForegroundNotificationTitle = context.getString(
			R.string.recording_foreground_notification_title_format,
			label
		)
		val actualForegroundNotificationTitle = if (
			foregroundNotificationTitle.isNullOrBlank()
		) {
			defaultForegroundNotificationTitle
		} else {
			foregroundNotificationTitle
		}

		val foregroundNotificationIconId = sensorEngineNotificationConfiguration?.iconId

		// Null and non-positive ids both fall back to the bundled icon, but only the non-positive
		// case logs a warning. For example, null or -5 gives ic_foreground, while 42 stays 42.
		val actualForegroundNotificationIconId =
			if (foregroundNotificationIconId == null) {
				R.drawable.ic_foreground
			} else {
				if (foregroundNotificationIconId <= 0) {
					SharedLogger.delegate.w(
						ForegroundNotificationProvider::class.java.simpleName,
						"Notification icon id cannot be 0",
						emptyMap<String, String>(),
						null
					)
					R.drawable.ic_foreground
				} else {
					foregroundNotificationIconId
				}
			}

		return ForegroundNotificationExtender(
			channelId = channelId,
			notificationTitle = actualForegroundNotificationTitle,
			notificationDescription = actualForegroundNotificationDescription,
			notificationIconId = actualForegroundNotificationIconId
		)
	}

	/**
	 * The arguments come as flags then package name, and are swapped when passed on to
	 * PackageManager. NameNotFoundException propagates to the caller.
	 */
	@Throws(PackageManager.NameNotFoundException::class)
	fun getApplicationInfo(flags: Int, packageName: String): ApplicationInfo =
		context.packageManager.getApplicationInfo(packageName, flags)

	@Throws(PackageManager.NameNotFoundException::class)
	fun getPackageInfo(flags: Int, packageName: String): PackageInfo =
		context.packageManager.getPackageInfo(packageName, flags)

	/**
	 * When the Binder caller is this process's own uid, the stored context is checked directly.
	 * Otherwise the caller's package name is looked up by uid and checked, and an unknown uid
	 * yields false.
	 */
	fun isCallerInstantApp(): Boolean {
		val callingUid = Binder.getCallingUid()
		val myUid = Process.myUid()
		if (callingUid == myUid) {
			return InstantApps.isInstantApp(context)
		}
		val nameForUid = context.packageManager.getNameForUid(Binder.getCallingUid())
		if (nameForUid != null) {
			return context.packageManager.isInstantApp(nameForUid)
		}
		return false
	}
}
