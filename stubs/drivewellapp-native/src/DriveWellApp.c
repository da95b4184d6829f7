/* Stand-in for the app's native library DriveWellApp, which has no build for the JVM that runs the app
 * under Robolectric: it lets DwApplication's class load. It decodes nothing and holds no key: getAPIKey
 * answers the empty string (no key), so whatever needs a decoded key stays off. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_talvario_drivewell_app_DwApplication_getAPIKey(JNIEnv *env, jobject self, jstring nativeApiKey, jstring keyValue) {
    return (*env)->NewStringUTF(env, "");
}
