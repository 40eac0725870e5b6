/*
 * Holds one integer constant inside a nested static Flags class.
 */
package com.quatetia;

public final class DebugFlags {
    public static final class Flags{
    	public static final int enable_debug_messages = 2130903043;
    }
}
