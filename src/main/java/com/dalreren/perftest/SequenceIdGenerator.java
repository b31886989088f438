/*
 * Produces numeric ids whose low 12 bits are a stored counter and whose upper bits are the hash of
 * a fresh random UUID. Each call reads the last counter from the "data" shared preferences under
 * "sequence", starts from a random value below 4095 when none is stored, adds one with wrap-around
 * and writes it back. nextIdMd5 adds two such ids and returns the hex MD5 of the sum.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

/**
 * Id 生成器
 */
public class SequenceIdGenerator {

    /**
     * Holds the counter from the latest call; each call reloads it from preferences first.
     */
    private long lastSequence = -1L;

    // 序列号的占用bit数（默认为12）
    private long sequenceBits = 12L;
    // 序列号所能达到的最大值（默认计算出来为4095）
    private long maxSequence = ~(-1L << sequenceBits);

    private Random random = new Random();

    /**
     * md5 摘要
     */
    public static String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            // Signum 1 keeps the digest positive; toString(16) drops leading zeros, so the text
            // can be shorter than 32 characters.
            String bigInt = new BigInteger(1, md5.digest()).toString(16);
            return bigInt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从 SharePrefence中读取上次sequence
     */
    private long readSequence(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getLong("sequence", -1);
    }

    private int randomNonNegativeHash() {
        String randomUUID = UUID.randomUUID().toString();
        String uuid = randomUUID.replace("-", "");
        int result = uuid.hashCode();
        result = result < 0 ? -result : result;
        return result;
    }


    public synchronized long nextId(Context context) {
        long workerId = randomNonNegativeHash();
        lastSequence = readSequence(context);
        if (lastSequence == -1) {
            lastSequence = random.nextInt((int) maxSequence);
        }

        // Masking with 4095 wraps 4095 + 1 to 0, keeping the sequence within 0..4095.
        long sequence = (lastSequence + 1) & maxSequence;
        lastSequence = sequence;
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putLong("sequence", sequence).apply();
        if (sequence > maxSequence || sequence < 0) {
            throw new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0", lastSequence));
        }
        // Example: hash 5 and sequence 7 give (5 << 12) | 7 = 20487.
        return (workerId << sequenceBits) | sequence;
    }

    public synchronized long nextIdAlt(Context context) {
        long workerId = randomNonNegativeHash();
        lastSequence = readSequence(context);
        if (lastSequence == -1) {
            lastSequence = random.nextInt((int) maxSequence);
        }
        long sequence = (lastSequence + 1) & maxSequence;
        lastSequence = sequence;
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putLong("sequence", sequence).apply();
        if (sequence > maxSequence || sequence < 0) {
            throw new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0", lastSequence));
        }
        return (workerId << sequenceBits) | sequence;
    }

    public synchronized String nextIdMd5(Context context) {
        // Each inner call advances the stored counter, so one MD5 id moves it by two; the nested
        // synchronized calls work because Java locks are reentrant.
        long id = nextIdAlt(context) + nextId(context);
        return md5(String.valueOf(id));
    }
}
