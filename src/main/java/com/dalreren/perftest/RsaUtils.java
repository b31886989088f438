/*
 * RSA helpers that load keys from Base64 X.509 or PKCS#8 text, encrypt and decrypt with PKCS#1
 * padding, sign and verify with SHA1withRSA, and convert between bytes, hex and chunks. There are
 * two block paths. The Base64 methods run data through doCipherBlocks using the cipher's own block
 * and output sizes. The hex methods split data by the key's modulus size with splitBytes and
 * concatenate each block's result. The Base64 cipher methods and both signature methods catch
 * every exception, log it and return null or false; the hex methods, encodeKey and the loaders
 * pass exceptions to the caller.
 */
package com.dalreren.perftest;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBCb4pIVIxkxH+ECOYjAfB6bYdpqryP/govT6LXekJpqFZvoidvMg86JkWUdnf46d03VFZnDbB+R2awVPegRkooKMfu/psxuyTUNUy/NwTtZv6SoZajByaO0euzmT2Z8fO6Fzxha5VJon8+QxgNRcFzfCFwZ/P/ZByhop7MM9f5QIDAQAB";
    public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    private static final String RSA_ALGORITHM = "RSA";
    /**
     * NONE mode with PKCS#1 padding means each doFinal handles a single RSA block, so longer data
     * has to be chunked by the methods below.
     */
    private static final String RSA_CIPHER_TRANSFORMATION = "RSA/NONE/PKCS1Padding";

    /**
     * Gives two uppercase hex digits per byte; for example, bytes 0x0A, 0xFF give "0AFF".
     */
    public static String toHexString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps negative bytes to 0..255, so 0xFF gives "ff" rather than a
            // sign-extended "ffffffff".
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() < 2) {
                // Pads single-digit values, so 0x0A becomes "0A" rather than "A".
                stringBuffer.append(0);
            }
            stringBuffer.append(hexString.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * Runs the cipher over the input one blockSize slice at a time. Each doFinal writes directly
     * after the previous one's output. The output holds ceil(length / blockSize) slots: with block 117 and
     * output 128, 250 input bytes give 3 slots and 384 bytes. Unused space at the end stays zero.
     */
    private static byte[] doCipherBlocks(byte[] input, Cipher cipher) throws IOException, GeneralSecurityException {
        int blockSize = cipher.getBlockSize();
        int outputSize = cipher.getOutputSize(blockSize);
        int length = input.length;
        byte[] output = new byte[(length % blockSize == 0 ? length / blockSize : (length / blockSize) + 1) * outputSize];
        int block = 0;
        int offset = 0;
        while (true) {
            if (length < blockSize) {
                break;
            }
            // Each full block restarts the cipher, so blocks are independent and must be processed
            // in order to land in matching positions.
            offset += cipher.doFinal(input, block * blockSize, blockSize, output, offset);
            length -= blockSize;
            block++;
        }
        // The trailing partial block, if any, goes after the others.
        if (length > 0) {
            // Its output length is not added to offset because nothing is written after it.
            cipher.doFinal(input, block * blockSize, length, output, offset);
        }
        return output;
    }

    public static String decryptWithPrivateKey(String data, String privateKey) {
        // Null input returns null without loading the key.
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(RSA_CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, loadPrivateKey("RSA", privateKey));
            // The data must be Base64 without line breaks. The decoded bytes are processed in the
            // cipher's block size.
            byte[] decrypted = doCipherBlocks(Base64.decode(data, Base64.NO_WRAP), cipher);
            // new String uses the platform default charset. trim strips leading and trailing
            // characters up to the space character, and these include the zero bytes left unused
            // at the end of the output buffer.
            return new String(decrypted).trim();
        } catch (Exception e) {
            Logger7.logError(e.getMessage());
            // Any failure, such as bad Base64 or a wrong key, is logged and returns null.
            return null;
        }
    }

    public static String decryptWithPublicKeyHex(String hexData, String publicKey) throws Exception {
        PublicKey key = loadPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(RSA_CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Holds the modulus length in bytes, which is the size of each ciphertext block: a
        // 1024-bit key gives 128.
        int bitLength = ((RSAPublicKey) key).getModulus().bitLength() / 8;
        // The hex input is decoded and then cut into modulus-sized chunks; a shorter trailing
        // chunk goes to doFinal as it is.
        byte[][] splitBytes = splitBytes(hexToBytes(hexData), bitLength);
        StringBuffer stringBuffer = new StringBuffer();
        for (byte[] block : splitBytes) {
            // Each block's plaintext is decoded with the platform default charset and appended in
            // order.
            stringBuffer.append(new String(cipher.doFinal(block)));
        }
        return stringBuffer.toString();
    }

    public static boolean verifySignature(String data, String sign, String publicKey) {
        try {
            // The key must be single-line Base64 X.509 text, the data is checked over its UTF-8
            // bytes, and sign is the Base64 of the raw signature.
            java.security.spec.X509EncodedKeySpec x509EncodedKeySpec = new java.security.spec.X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP));
            PublicKey generatePublic = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(generatePublic);
            signature.update(data.getBytes("utf-8"));
            return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
        } catch (Exception e) {
            Logger7.logError(e.getMessage());
            // Any failure, including a malformed key or signature, gives false instead of
            // throwing, so the caller sees a failed check.
            return false;
        }
    }

    public static String encryptWithPublicKeyBase64(String data, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKeyWithAlgorithm("RSA", publicKey));
            // The UTF-8 bytes go through doCipherBlocks, and all the ciphertext blocks come back
            // back-to-back in one single-line Base64 string.
            return Base64.encodeToString(doCipherBlocks(data.getBytes("UTF-8"), cipher), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger7.logError(e.getMessage());
            return null;
        }
    }

    public static String encryptWithPublicKeyHex(String data, String publicKey) throws Exception {
        PublicKey key = loadPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(RSA_CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding takes 11 bytes of each block, so a 1024-bit key (128 bytes) allows 117
        // plaintext bytes per chunk.
        int bitLength = (((RSAPublicKey) key).getModulus().bitLength() / 8) - 11;
        // getBytes here uses the platform default charset, whereas the Base64 path uses UTF-8.
        byte[][] splitBytes = splitBytes(data.getBytes(), bitLength);
        StringBuffer stringBuffer = new StringBuffer();
        for (byte[] block : splitBytes) {
            // Each ciphertext block is hex-encoded and appended. For example, 250 bytes with a
            // 1024-bit key become chunks of 117, 117 and 16, which give 3 blocks, 384 bytes and
            // 768 hex characters.
            stringBuffer.append(toHexString(cipher.doFinal(block)));
        }
        return stringBuffer.toString();
    }

    public static String encodeKey(Key key) throws Exception {
        // Returns the key's standard encoding (X.509 for public keys, PKCS#8 for private keys) as
        // single-line Base64, the text form the loaders accept.
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    public static PrivateKey loadPrivateKey(String algorithm, String key) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP));
        return KeyFactory.getInstance(algorithm).generatePrivate(keySpec);
    }

    public static PublicKey loadPublicKey(String key) throws Exception {
        // Decodes like loadPublicKeyWithAlgorithm, but the algorithm is fixed to RSA.
        byte[] decodeBase64 = decodeBase64(key.getBytes());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodeBase64);
        return KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }

    private static PublicKey loadPublicKeyWithAlgorithm(String algorithm, String key) throws NoSuchAlgorithmException, Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP));
        return KeyFactory.getInstance(algorithm).generatePublic(keySpec);
    }

    public static byte[] hexToBytes(String hex) {
        // Reads two characters per byte and ignores an odd trailing character; for example, "0aF"
        // gives the single byte 0x0A.
        int length = hex.length() / 2;
        // Uppercasing lets lowercase digits match the lookup in hexCharToByte.
        String upperCase = hex.toUpperCase();
        byte[] bytes = new byte[length];
        char[] charArray = upperCase.toCharArray();
        for (int i = 0; i < length; i++) {
            int index = i * 2;
            // The high nibble comes first. For "A5", 10 << 4 gives 0xA0, and the OR with 5 then
            // gives 0xA5.
            bytes[i] = (byte) (hexCharToByte(charArray[index]) << 4);
            bytes[i] = (byte) (bytes[i] | hexCharToByte(charArray[index + 1]));
        }
        return bytes;
    }

    public static String signWithPrivateKey(String data, String privateKey) {
        try {
            // The private key must be single-line Base64 PKCS#8. The signature is computed over
            // the UTF-8 bytes and returned as single-line Base64, the form verifySignature reads.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(key);
            signature.update(data.getBytes("utf-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger7.logError(e.getMessage());
            return null;
        }
    }

    public static byte[][] splitBytes(byte[] data, int size) {
        // The chunk count rounds up, so 250 bytes with size 117 gives 3. Empty data gives an empty
        // array, and a size of zero throws ArithmeticException here.
        int count = data.length % size != 0 ? (data.length / size) + 1 : data.length / size;
        byte[][] chunks = new byte[count][];
        for (int i = 0; i < count; i++) {
            // Every chunk is full size except the last, when the length is not a multiple of size;
            // for example, 250 with size 117 gives 117, 117 and 16.
            if (i != count - 1 || data.length % size == 0) {
                byte[] chunk = new byte[size];
                System.arraycopy(data, i * size, chunk, 0, size);
                chunks[i] = chunk;
            } else {
                byte[] lastChunk = new byte[data.length % size];
                System.arraycopy(data, i * size, lastChunk, 0, data.length % size);
                chunks[i] = lastChunk;
            }
        }
        return chunks;
    }

    private static byte[] decodeBase64(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    private static byte hexCharToByte(char c) {
        // Returns the digit value 0 to 15; a character outside 0-9 and A-F gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
