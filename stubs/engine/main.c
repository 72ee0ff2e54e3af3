/*
 * Stand-in for the engine's native library (libmain.so, the manifest's android.app.lib_name):
 * the native game engine is not rebuilt here. It takes the dialog results that Engine hands to
 * native code and writes them to standard error.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_evvilia_Engine_dialogresult(JNIEnv *env, jclass cls, jint result) {
	fprintf(stderr, "dialogresult %d\n", result);
}

JNIEXPORT void JNICALL Java_com_evvilia_Engine_dialoginputresult(JNIEnv *env, jclass cls,
		jstring result, jint r) {
	const char *text = (*env)->GetStringUTFChars(env, result, NULL);
	fprintf(stderr, "dialoginputresult %s %d\n", text, r);
	(*env)->ReleaseStringUTFChars(env, result, text);
}
