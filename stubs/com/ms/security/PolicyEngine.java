package com.ms.security;

/**
 * Stand-in for the policy engine of a browser's Java VM security API, which is not available
 * here. Outside that browser there is nothing to assert, so it does nothing.
 */
public class PolicyEngine
{
  public static void assertPermission(PermissionID id)
  {
  }
}
