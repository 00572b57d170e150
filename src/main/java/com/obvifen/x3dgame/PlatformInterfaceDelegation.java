package com.obvifen.x3dgame;

/**
 * Switches the script sets on the Java side.
 */
public class PlatformInterfaceDelegation {
    /** Set by the script when it handles the exit itself, so no quit dialog is shown. */
    public static boolean exit_flag = false;
}
