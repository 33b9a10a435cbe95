/*
 * Holds one custom permission name as a string constant.
 */
package com.fenrerix.liaojian;

public final class Manifest { 
  public static final class permission { 
    public static final String JPUSH_MESSAGE=".permission.JPUSH_MESSAGE"; 
  } 
}
