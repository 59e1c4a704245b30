/*
 * Declares one operation, start, which takes no argument and returns nothing.
 */
package com.weltavan.weltavan;

public interface Action {
    void start();
}
