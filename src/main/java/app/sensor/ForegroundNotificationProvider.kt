package app.sensor

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.os.Binder
import android.os.Process
import dagger.internal.Preconditions
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration
import instantapp.InstantAppDetector
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.RawResourceOpener
import loader.ResourceLoader
import androidx.core.app.NotificationCompat.Extender
import org.dormevel.safetrip.R
import resource.TypedResourceLoader

/**
 * Serves as a notification extender factory, a loader factory and a raw resource opener. The kind
 * chosen at construction decides which loader build returns.
 */
class ForegroundNotificationProvider :
	NotificationExtenderFactory, LoaderFactory, RawResourceOpener {

	// Selects which loader [build] creates and how the context is stored.
	private val kind: Int
	private val context: Context

	// The flag only tells this constructor apart from the two-argument one.
	constructor(context: Context, kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
		this.kind = kind
		this.context = context
	}

	/**
	 * For kind 2 the application context is stored, so the provider does not hold on to a
	 * shorter-lived context. Both contexts are checked for null first.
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

	override fun dataClass(): Class<*> = AssetFileDescriptor::class.java

	override fun createExtender(
		channelId: String,
		sensorEngineNotificationConfiguration: SensorEngineNotificationConfiguration?
	): Extender {
		// A configured extender wins outright, and the title, text and icon settings are then
		// ignored.
		sensorEngineNotificationConfiguration?.let {
			val customExtender = it.extender
			if (customExtender != null) {
				return customExtender
			}
		}

		// A labelRes of 0 means the label has no string resource, so the non-localized label is
		// used instead.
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
		// Null or blank text falls back to the default format filled with the app label. The title
		// below follows the same rule.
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

		val actualForegroundNotificationIconId =
			if (foregroundNotificationIconId == null) {
				R.drawable.ic_foreground
			} else {
				// Zero and negative ids are not valid resources, so a warning is logged and the
				// default icon is used.
				if (foregroundNotificationIconId <= 0) {
					Logger.delegate.w(
						ForegroundNotificationProvider::class.java.simpleName,
						"Notification icon id cannot be 0",
						emptyMap<String, Any>(),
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
	 * Returns the AssetFileDescriptor declared by dataClass. The theme is not used. close expects
	 * the same type.
	 */
	override fun open(resources: Resources, id: Int, theme: Resources.Theme?): Any =
		resources.openRawResourceFd(id)

	override fun close(data: Any) {
		(data as AssetFileDescriptor).close()
	}

	@Throws(PackageManager.NameNotFoundException::class)
	fun getApplicationInfo(flags: Int, packageName: String): ApplicationInfo =
		context.packageManager.getApplicationInfo(packageName, flags)

	@Throws(PackageManager.NameNotFoundException::class)
	fun getPackageInfo(flags: Int, packageName: String): PackageInfo =
		context.packageManager.getPackageInfo(packageName, flags)

	/**
	 * A call from this app's own uid is checked directly. Other callers are looked up by package
	 * name. An unknown uid counts as not instant.
	 */
	fun isCallerInstantApp(): Boolean {
		val callingUid = Binder.getCallingUid()
		val myUid = Process.myUid()
		if (callingUid == myUid) {
			return InstantAppDetector.isInstantApp(context)
		}
		val nameForUid = context.packageManager.getNameForUid(Binder.getCallingUid())
		if (nameForUid != null) {
			return context.packageManager.isInstantApp(nameForUid)
		}
		return false
	}

	/**
	 * Kind 3 uses this object as the raw opener. Kind 4 builds a typed loader. Any other kind gets
	 * the registry's Int to AssetFileDescriptor loader.
	 */
	override fun build(registry: LoaderRegistry): Loader {
		return when (kind) {
			3 -> ResourceLoader(context, this)
			4 -> TypedResourceLoader(context, 2)
			else -> {
				val loader = registry.build(Int::class.javaObjectType, AssetFileDescriptor::class.java)
				ResourceLoader(context, loader)
			}
		}
	}
}
