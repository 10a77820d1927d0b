// Stand-in for Facebook Audience Network's AdError: the stand-in never fails, so none is ever made.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's AdError, which carries an error code and message.
 */
public class AdError {
}
