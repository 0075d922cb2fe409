package com.fendedex.model;

/**
 * Stand-in for the publisher's SDK (not served): the answer of a sign-in.
 */
public interface LoginJsonCallback {
    void callback(boolean success, String jsonString);
}
