/*
 * Stand-in for the game's native library (libgame): the game itself is not part of this project.
 * It gives the ad networks' priority order and logs through android.util.Log that the game
 * was told of a purchase's success or cancel.
 */
#include <jni.h>

static void game_log(JNIEnv *env, const char *msg, jstring id)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring text = (*env)->NewStringUTF(env, msg);
	if (id != NULL) {
		jclass string = (*env)->FindClass(env, "java/lang/String");
		jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
		text = (*env)->CallObjectMethod(env, text, concat, id);
	}
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), text);
}

JNIEXPORT jintArray JNICALL
Java_com_gmail_app_nakayama7_hensaiHan2_JoeVideoReward_setPriorityArray(JNIEnv *env, jclass cls)
{
	static const jint order[] = { 1, 2, 3, 4, 5, 7 };
	jintArray arr = (*env)->NewIntArray(env, 6);
	(*env)->SetIntArrayRegion(env, arr, 0, 6, order);
	return arr;
}

JNIEXPORT void JNICALL
Java_jp_norvavex_lib_purchase_JIAUtil_onSuccess(JNIEnv *env, jobject self, jstring product_id)
{
	game_log(env, "purchase success: ", product_id);
}

JNIEXPORT void JNICALL
Java_jp_norvavex_lib_purchase_JIAUtil_onCancel(JNIEnv *env, jobject self)
{
	game_log(env, "purchase cancel", NULL);
}
