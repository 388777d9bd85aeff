/* Stand-in for the support library's annotation, which no registry here serves. */
package android.support.annotation;

public @interface Nullable {
}
