/*
 * Defines intent extra keys as compile-time constants, so sender and receiver read the same
 * literal. Changing EXTRA_PUSH_BEAN changes both keys.
 */
package com.telsavio.telsavio.platform.telsavio;

/**
 * Intent extra keys for the TelsaVioSplashPushBean handed to the full-screen and splash activities.
 * Both activities are started with the same extra, so both names hold one value.
 */
public class TelsaVioConstants {

    public static final String EXTRA_PUSH_BEAN = "extra_telsavio_push_bean";

    public static final String EXTRA_SPLASH_PUSH_BEAN = EXTRA_PUSH_BEAN;
}
