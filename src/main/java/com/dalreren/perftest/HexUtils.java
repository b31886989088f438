/*
 * Converts byte arrays to lowercase hex text, and parses hex text in either case back into bytes,
 * two characters per byte.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

public class HexUtils {

 // 字节数组转为十六进制字符串
 public static String toHexString(byte[] b) {
 StringBuilder sb = new StringBuilder("");
 for (int i = 0; i < b.length; i++) {
 // & 0xFF removes sign extension, so byte -1 gives ff, and single digits are zero-padded, so 10
 // gives 0a.
 String s = Integer.toHexString(b[i] & 0xFF);
 sb.append(s.length() == 1 ? "0" + s : s);
 }
 return sb.toString();
 }

 // 十六进制字符串转为字节数组
 public static byte[] hexToBytes(String hexStr) {
 if (TextUtils.isEmpty(hexStr)) {
  return null;
 }
 hexStr = hexStr.toUpperCase();
 // An odd-length input drops its last character, so ABC yields the single byte 0xAB; null or empty
 // input returns null.
 int length = hexStr.length() / 2;

 char[] charArray = hexStr.toCharArray();
 byte[] bytes = new byte[length];
 for (int i = 0; i < length; i++) {
  int pos = i * 2;
  bytes[i] = (byte) (hexCharToByte(charArray[pos]) << 4 | hexCharToByte(charArray[pos + 1]));
 }
 return bytes;
 }

 private static byte hexCharToByte(char ch) {
 return (byte) "0123456789ABCDEF".indexOf(ch);
 }
}
