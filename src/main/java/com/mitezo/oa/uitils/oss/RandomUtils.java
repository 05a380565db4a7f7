/*
 * Builds a random string of the given length from 62 digits and ASCII letters.
 */
package com.mitezo.oa.uitils.oss;

import java.util.Random;

public class RandomUtils {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String getRandomNumbersAndLetters(int length) {
        // A new java.util.Random is made on each call; a length of 0 gives an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
