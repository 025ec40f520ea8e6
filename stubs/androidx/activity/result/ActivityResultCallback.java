// Stand-in for androidx.activity's ActivityResultCallback: androidx.activity is served only as an AAR whose
// code needs resource classes that only the Android Gradle build generates, so it can't run here.
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
