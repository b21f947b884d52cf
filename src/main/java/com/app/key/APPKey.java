/*
 * Lazily loads the native APPKey library on first access and returns one shared instance whose
 * native method produces a string.
 */
package com.app.key;

public class APPKey {
    private static APPKey instanceAppKey;

    public static APPKey getInstanceAppKey() {
        if (instanceAppKey == null) {
            System.loadLibrary("APPKey");
            instanceAppKey = new APPKey();
        }
        return instanceAppKey;
    }

    public native String unimplementedStringFromJNI(String packageName, String url);
}
