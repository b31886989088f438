package com.heytap.omas.omkms.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.interfaces.ECPublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the key service client's native crypto library (osec), which nobody serves. ECIES
 * under a certificate's EC key, done with the JCE: an ephemeral key pair on the certificate's
 * curve, ECDH, SHA-256 of the shared secret as the AES key, AES-GCM. Output: the ephemeral public
 * key's length (2 bytes) and X.509 encoding, the 12-byte IV, the cipher text with its tag.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    /** [data] encrypted to the certificate [cert] (PEM or DER); null when that fails. */
    public static byte[] osecEciesEncryptWithCert(byte[] cert, byte[] data) {
        if (cert == null || data == null) {
            return null;
        }
        try {
            PublicKey key = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert)).getPublicKey();
            if (!(key instanceof ECPublicKey)) {
                return null;
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(((ECPublicKey) key).getParams());
            KeyPair ephemeral = generator.generateKeyPair();
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(ephemeral.getPrivate());
            agreement.doPhase(key, true);
            byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] pub = ephemeral.getPublic().getEncoded();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(pub.length);
            out.write(pub);
            out.write(iv);
            out.write(sealed);
            out.flush();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
