package com.facebook.ads;

/**
 * Stand-in for a Facebook ad SDK type that the app only declares.
 */
public class b {
}
