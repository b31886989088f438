/*
 * Encrypts text with a key and the algorithm names from CipherConfig, returns the ciphertext as
 * uppercase hex, and checks an app's integer meta-data against a fixed minimum.
 */
package com.dalreren.perftest;

import android.content.Context;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils2 {
  public static final String HEX_DIGITS = "0123456789ABCDEF";

  public static String encryptToHex(boolean base64Switch, String key, String data) {
    try {
      // Both strings become bytes in the platform default charset; any failure, a null argument
      // included, is logged and returns null.
      return toHexString(doCipher(base64Switch, key.getBytes(), data.getBytes()));
    } catch (Throwable throwable) {
      ExceptionLogger.log(throwable);
      return null;
    }
  }

  public static String toHexString(byte[] bytes) {
    if (bytes == null) {
      return "";
    }
    StringBuffer buff = new StringBuffer(bytes.length * 2);
    for (int i = 0; i < bytes.length; i++) {
      // The mask after the shift removes sign extension: byte 0xAB (-85) shifts to -6, which masks
      // to 10 and gives 'A'; the low nibble 11 gives 'B'.
      buff.append(HEX_DIGITS.charAt((bytes[i] >> 4) & 0xf));
      buff.append(HEX_DIGITS.charAt(bytes[i] & 0xf));
    }
    return buff.toString();
  }

  public static byte[] doCipher(boolean base64Switch, byte[] key, byte[] data) throws Exception {
    String algorithm = CipherConfig.getAlgorithm();
    String transformation = CipherConfig.getTransformation();
    SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
    Cipher cipher = null;
    if (base64Switch) {
      cipher = Cipher.getInstance(transformation);
      // Mode 1 is Cipher.ENCRYPT_MODE; the IV is the first 16 bytes of the key, so this branch
      // needs a key of at least 16 bytes.
      cipher.init(1, secretKeySpec, new IvParameterSpec(secretKeySpec.getEncoded(), 0, 16));
    } else {
      cipher = Cipher.getInstance(algorithm);
      cipher.init(1, secretKeySpec);
    }
    return cipher.doFinal(data);
  }

  public static boolean isVersionSupported(Context context, String packageName) {
    return PackageMetaUtils.getIntMetaData(context, "oaps_version_code", packageName) >= 313;
  }
}
