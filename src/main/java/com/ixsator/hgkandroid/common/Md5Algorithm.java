package com.ixsator.hgkandroid.common;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要与签名
 */
public class Md5Algorithm {

    public String md5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff makes the byte unsigned, so each byte gives two lowercase hex digits,
                // 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 待签名串后接密钥再取 MD5
     */
    public String sign(String content, String key) {
        // The key is appended with no separator: content "a=1" with key "k" hashes "a=1k".
        return md5(content + key);
    }
}
