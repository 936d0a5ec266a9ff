package com.dramelia.xinhuagolden;

public class SophixVersionInfo {

  private String version = "3.1.3";
  boolean soEnabled;
  boolean resEnabled;
  boolean dexEnabled;
  boolean hotEnabled;

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("version").append(":").append(version).append('\u0000')
        .append("hot").append(":").append(hotEnabled).append('\u0000')
        .append("dex").append(":").append(dexEnabled).append('\u0000')
        .append("res").append(":").append(resEnabled).append('\u0000')
        .append("so").append(":").append(soEnabled);
    return result.toString();
  }
}
