/*
 * Declares one callback that receives a value of the generic type T.
 */
package com.weltavan.weltavan;

public interface ValueAction<T> {
    void setPresenter(T value);
}
