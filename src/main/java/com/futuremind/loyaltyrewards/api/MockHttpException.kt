/*
 * Carries a status code, folded into the message as "code: msg".
 */
package com.futuremind.loyaltyrewards.api

class MockHttpException(code: Int, msg: String) : Exception("$code: $msg")
