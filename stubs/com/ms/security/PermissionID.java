package com.ms.security;

/**
 * Stand-in for the permission identifiers of a browser's Java VM security API, which is not
 * available here. Only the identifier the program asserts is present.
 */
public class PermissionID
{
  public static final PermissionID SYSTEM = new PermissionID();
}
