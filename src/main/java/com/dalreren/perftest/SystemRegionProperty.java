/*
 * Builds, once at class load, the name of a system property in the form persist.sys.<part>.region,
 * where the middle part is four bytes of PropertyBytes.regionPart decoded as UTF-8.
 */
package com.dalreren.perftest;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class SystemRegionProperty {
   @JvmField
   @NotNull
   public static final String REGION_PROPERTY_KEY;

   static {
      byte[] regionBytes = new byte[4];
      // Only the first four bytes are copied. regionPart must hold at least four, or class
      // initialisation fails.
      byte[] regionSource = PropertyBytes.regionPart;
      regionBytes[0] = regionSource[0];
      regionBytes[1] = regionSource[1];
      regionBytes[2] = regionSource[2];
      regionBytes[3] = regionSource[3];
      Charset charset = StandardCharsets.UTF_8;
      REGION_PROPERTY_KEY = "persist.sys." + new String(regionBytes, charset) + ".region";
      byte[] extraBytes = new byte[7];
      byte[] extraSource = PropertyBytes.extraPart;
      extraBytes[0] = extraSource[0];
      extraBytes[1] = extraSource[1];
      extraBytes[2] = extraSource[2];
      extraBytes[3] = extraSource[3];
      extraBytes[4] = extraSource[4];
      extraBytes[5] = extraSource[5];
      extraBytes[6] = extraSource[6];
      Charset extraCharset = StandardCharsets.UTF_8;
      new String(extraBytes, extraCharset);
   }
}
