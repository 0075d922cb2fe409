package com.fendedex.model;

/**
 * Stand-in for the publisher's SDK (not served): the answer of an SDK call.
 */
public interface ArgCallback<T> {
    void callback(T arg);
}
