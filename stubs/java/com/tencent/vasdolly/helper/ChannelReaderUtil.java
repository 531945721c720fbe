// Stand-in for VasDolly (com.tencent.vasdolly.helper), not served by the registry: only the members this app calls.
package com.tencent.vasdolly.helper;

import android.content.Context;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the install channel written into the APK Signing Block (the ID-value pair with the channel block ID)
 * of the installed APK; null when the APK carries none.
 */
public final class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return null;
        }
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return readChannel(file);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String readChannel(RandomAccessFile file) throws IOException {
        long length = file.length();
        // End of central directory: signature 0x06054b50, searched back over the comment (at most 64 KiB).
        int maxBack = (int) Math.min(length, 22 + 0xffff);
        byte[] tail = new byte[maxBack];
        file.seek(length - maxBack);
        file.readFully(tail);
        ByteBuffer tailBuf = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = -1;
        for (int i = maxBack - 22; i >= 0; i--) {
            if (tailBuf.getInt(i) == 0x06054b50) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDirOffset = tailBuf.getInt(eocd + 16) & 0xffffffffL;
        if (centralDirOffset < 32) {
            return null;
        }
        byte[] footer = new byte[24];
        file.seek(centralDirOffset - 24);
        file.readFully(footer);
        ByteBuffer footerBuf = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        if (footerBuf.getLong(8) != SIG_BLOCK_MAGIC_LO || footerBuf.getLong(16) != SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        long blockSize = footerBuf.getLong(0);
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        byte[] block = new byte[(int) (blockSize - 24)];
        file.seek(blockStart + 8);
        file.readFully(block);
        ByteBuffer pairs = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            int valueLength = (int) (pairLength - 4);
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                pairs.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }
}
