/* Stand-in for the native library sensorflow (SensorFlowImpl's natives), which has no build for the JVM that
 * runs the app under Robolectric: it lets SensorFlowImpl's class load and its object be made. It runs no
 * model and classifies nothing: samples, locations, impacts, configs and model downloads are taken and
 * dropped, no algorithm has a state (an empty map), and the version is "stand-in". */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define SF(name) Java_com_talvario_sdk_sensorflow_SensorFlowImpl_##name

JNIEXPORT jlong JNICALL SF(newSensorFlow)(JNIEnv *env, jclass cls, jobject handler, jstring dataDirectory,
        jobject modelFiles, jobject delegate, jobject filterEngine, jobject assets) {
    return (jlong) (intptr_t) malloc(1);
}

JNIEXPORT void JNICALL SF(deleteSensorFlow)(JNIEnv *env, jclass cls, jlong handle) {
    free((void *) (intptr_t) handle);
}

JNIEXPORT void JNICALL SF(setModuleLogger)(JNIEnv *env, jclass cls, jobject logger) {}

JNIEXPORT void JNICALL SF(setModuleLogLevel)(JNIEnv *env, jclass cls, jint level) {}

JNIEXPORT jstring JNICALL SF(moduleVersion)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stand-in");
}

JNIEXPORT void JNICALL SF(addAccelerometer)(JNIEnv *env, jclass cls, jlong h, jdouble t, jdouble x, jdouble y, jdouble z) {}

JNIEXPORT void JNICALL SF(addGyroscope)(JNIEnv *env, jclass cls, jlong h, jdouble t, jdouble x, jdouble y, jdouble z) {}

JNIEXPORT void JNICALL SF(addMagnetometer)(JNIEnv *env, jclass cls, jlong h, jdouble t, jdouble x, jdouble y, jdouble z) {}

JNIEXPORT void JNICALL SF(addUserAcceleration)(JNIEnv *env, jclass cls, jlong h, jdouble t, jdouble x, jdouble y, jdouble z) {}

JNIEXPORT void JNICALL SF(addPressure)(JNIEnv *env, jclass cls, jlong h, jdouble t, jdouble pressure) {}

JNIEXPORT void JNICALL SF(addQuaternion)(JNIEnv *env, jclass cls, jlong h, jdouble t, jdouble x, jdouble y, jdouble z, jdouble w) {}

JNIEXPORT void JNICALL SF(addLocation)(JNIEnv *env, jclass cls, jlong h, jdouble t, jdouble latitude, jdouble longitude,
        jdouble altitude, jdouble course, jdouble speed, jdouble horUncertainty, jdouble verUncertainty,
        jdouble courseUncertainty, jdouble speedUncertainty, jboolean useGps) {}

JNIEXPORT void JNICALL SF(onSensorCollectionChanged)(JNIEnv *env, jclass cls, jlong h, jlong mask) {}

JNIEXPORT void JNICALL SF(onFilterEngineImpact)(JNIEnv *env, jclass cls, jlong h, jboolean isTagImpact, jdouble t, jint secondsAgo) {}

JNIEXPORT void JNICALL SF(setRemoteConfig)(JNIEnv *env, jclass cls, jlong h, jobject config) {}

JNIEXPORT void JNICALL SF(onModelServiceDownloadCompleted)(JNIEnv *env, jclass cls, jlong h, jint modelId, jboolean success) {}

JNIEXPORT jobject JNICALL SF(getAlgorithmStates)(JNIEnv *env, jclass cls, jlong h) {
    jclass map = (*env)->FindClass(env, "java/util/HashMap");
    return (*env)->NewObject(env, map, (*env)->GetMethodID(env, map, "<init>", "()V"));
}
