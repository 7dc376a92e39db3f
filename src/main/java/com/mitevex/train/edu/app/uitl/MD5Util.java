/*
 * Builds a comma-joined watch record for a video whose last field is the MD5 of the class id, vid
 * and time concatenated.
 */
package com.mitevex.train.edu.app.uitl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 观看信息 "vid,time,md5"，md5 为 myClassId + vid + time 的小写十六进制 MD5
     */
    public static String getWatchInfo(String myClassId, String vid, int time) {
        // For class "7", vid "v1" and time 30 the result is "v1,30," followed by the hex MD5 of
        // "7v130".
        return vid + "," + time + "," + md5(myClassId + vid + time);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so each byte prints as exactly two lowercase hex digits
                // and the digest as 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
