package com.a.a;

/**
 * Stand-in for the crash-report kit that RamApplication hands to a.a.a.a.d. It reports nothing.
 */
public class a_2 {
}
