// Stand-in for the platform interface com.android.internal.util.Predicate, which newer Android
// releases (android-all 35) dropped and the served fresco 0.9.0 still names.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
