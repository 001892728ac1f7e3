/*
 * Stand-in: Glide 3.7.0 names android.support.v4.app.Fragment, and the served support library's
 * resources clash with AndroidX's in aapt. The game never hands Glide one, so an empty class does.
 */
package android.support.v4.app;

public class Fragment {
}
