/*
 * Encrypts a string with Triple-DES in CBC mode with PKCS5 padding under a fixed key and IV, and
 * returns the ciphertext as single-line Base64. Every call builds a new key and cipher, so calls
 * share no state.
 */
package com.velsatia.zgxy.utils.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (CBC, PKCS5) for passwords on their way to the server, as Base64 text.
 */
public class Des3 {

    private final static String secretKey = "velsatia@zgxy#learning24";
    private final static String iv = "20171018";
    private final static String encoding = "utf-8";

    public static String encode(String plainText) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        // DESedeKeySpec takes the first 24 bytes of the UTF-8 key and throws if there are fewer.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC over DES-sized blocks needs an IV of exactly 8 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(spec), new IvParameterSpec(iv.getBytes(encoding)));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(encoding)), Base64.NO_WRAP);
    }
}
