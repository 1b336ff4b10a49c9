/*
 * Part of the Fragmentation stand-in (see Fragmentation.java): told of exceptions it handles.
 */
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {

    void onException(Exception e);
}
