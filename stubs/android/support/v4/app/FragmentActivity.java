/*
 * Stand-in: Glide 3.7.0 names android.support.v4.app.FragmentActivity, and the served support library's
 * resources clash with AndroidX's in aapt. The game never hands Glide one, so an empty Activity does.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
