package com.fendedex.model;

/**
 * Stand-in for the publisher's SDK (not served): the answer of a payment.
 */
public interface ChargeCallback {
    void callback(boolean success, String errorCode, String errorMsg);
}
