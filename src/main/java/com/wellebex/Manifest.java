/*
 * Holds a single permission name as a string constant in a nested class.
 */
package com.wellebex;

 public final class Manifest { 
    
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.wellebex.permission.JPUSH_MESSAGE";
    }
}
