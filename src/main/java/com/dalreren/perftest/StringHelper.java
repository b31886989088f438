package com.dalreren.perftest;

/**
 * 字符串解密工具
 */
public final class StringHelper {
    /**
     * 使用key对字符串进行异或
     * @param encryptData 加密数据
     * @param key 加密秘钥
     */
    public static String xor(String encryptData, int key) {
        byte[] bytes = encryptData.getBytes();
        int size = bytes.length;
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (bytes[i] ^ key);
        }
        return new String(bytes);
    }


    /**
     * 解密字符串
     * @param encryptData 傳入的加密数据
     * @return 真实字符串
     */
    public static String decode(String encryptData) {
        return xor(encryptData,8);
    }

}
