/* Stand-in for the support library's Fragment, which no registry here serves: the platform's. */
package android.support.v4.app;

/**
 * Extends the platform Fragment, unlike the support library's Fragment, which is its own class.
 */
public class Fragment extends android.app.Fragment {
}
