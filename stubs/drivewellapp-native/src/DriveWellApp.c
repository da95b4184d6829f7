/* Stand-in for the app's native library DriveWellApp, which has no build for the JVM that runs the app
 * under Robolectric: it lets DwApplication's class load. It decodes nothing and holds no key: getAPIKey
 * answers the empty string (no key), so the app's requests carry an empty X-Cmt-Api-Key, which the
 * backend stand-in does not check. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_talvario_drivewell_app_DwApplication_getAPIKey(JNIEnv *env, jobject self, jstring nativeApiKey, jstring keyValue) {
    return (*env)->NewStringUTF(env, "");
}
