/*
 * Stand-in for the support library's Fragment: the framework's Fragment, which still runs on
 * SDK 35.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
