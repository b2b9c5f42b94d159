/*
 * Signals a simulated connectivity failure with a fixed message.
 */
package com.futuremind.loyaltyrewards.api

class MockIoException : Exception("Looks like your hypothetical Internet connection is down")
