/*
 * Checked exception with no message or fields; only its type carries meaning.
 */
package com.gardetra.xfbpay.net;

public class NoNetworkException extends Exception {
}
