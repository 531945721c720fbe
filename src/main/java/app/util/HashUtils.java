/*
 * Turns data into MD5 hex text: md5OfFile streams a file through a digest and maps each byte to
 * two characters from one of the two tables, while md5Hex hashes a string's bytes and pads the
 * number's hex form to 32 characters.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /** 大写HEX数字用于MD5. */
    public static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /** 小写HEX数字用于MD5. */
    public static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算文件的MD5值. 注意此算法与字符串{@link HashUtils#md5Hex}并不相同.
     * @param file  要计算的文件.
     * @param isUpper  是否生成大写文本.
     * @return  文件的MD5值.
     */
    public static String md5OfFile(File file, boolean isUpper) {
        // Stays empty when the file is null or cannot be read.
        String md5 = "";
        byte[] md5Digest = null;
        if (file != null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                final MessageDigest md = MessageDigest.getInstance("MD5");
                final DigestInputStream dis = new DigestInputStream(fis, md);
                // Reads in 256 KiB chunks; the loop discards the data because DigestInputStream
                // updates the digest as bytes pass through, and read returns -1 at end of file.
                final byte[] buf = new byte[0x40000];
                while (dis.read(buf) > 0) ;
                md5Digest = dis.getMessageDigest().digest();
            } catch (NoSuchAlgorithmException | IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (md5Digest != null) {
            final char[] hexDigits = isUpper ? HEX_UPPER : HEX_LOWER;
            if (md5Digest.length > 0) {
                // 每个byte需要两个hex字符来表示, 所以char数组长度需要*2
                final char[] scratch = new char[md5Digest.length << 1];
                // 填充每一个hex字符到char数组中
                for (int i = 0, j = 0; i < md5Digest.length; i++) {
                    // The mask drops the sign bits Java adds when shifting a byte: 0xA5 is -91,
                    // -91 >> 4 is -6, and -6 & 0x0F gives 10, which picks 'a' or 'A'.
                    scratch[j++] = hexDigits[md5Digest[i] >> 4 & 0x0F];
                    scratch[j++] = hexDigits[md5Digest[i] & 0x0F];
                }
                md5 = new String(scratch);
            }
        }

        return md5;
    }

    /**
     * 计算字符串MD5
     * @param src 要计算的字符串
     * @return 返回MD5
     */
    public static String md5Hex(String src) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            // Uses the platform's default charset to turn the string into bytes.
            byte[] bytes = md5.digest(src.getBytes());
            BigInteger bi = new BigInteger(1, bytes);
            String ms = bi.toString(16);
            // BigInteger drops leading zeros, so a digest starting with byte 0x0F gives 31 digits
            // and one '0' is put back in front.
            if (ms.length() < 32) {
                while (ms.length() < 32) {
                    ms = "0" + ms;
                }
            }
            return ms;
        } catch (NoSuchAlgorithmException ignore) {
        }
        // If MD5 is unavailable, the input string itself is returned.
        return src;
    }

}
