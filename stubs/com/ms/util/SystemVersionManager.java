package com.ms.util;

import java.util.Properties;

/**
 * Stand-in for the version manager of a browser's Java VM, which is not available here. It knows
 * no version properties.
 */
public class SystemVersionManager
{
  public static Properties getVMVersion()
  {
    return new Properties();
  }
}
