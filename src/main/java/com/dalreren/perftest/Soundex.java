/*
 * Turns a string into a code string by reading its uppercased characters from the front and
 * mapping each letter, using the next and previous characters, to an output character. A
 * ReverseCharBuffer feeds characters and can take one back, and a CharAppendBuffer collects the
 * output. An output is dropped when it is '-', repeats the previous code in '0' to '8', or is a
 * '0' after the first code.
 */
package com.dalreren.perftest;

import java.util.Locale;

import org.apache.commons.codec.EncoderException;

/**
 * Encodes strings into phonetic codes.
 */
public class Soundex implements Encoder2 {

    private static final char[][] REPLACEMENTS = {};

    public String soundex(String input) {
        if (input == null) {
            return null;
        }

        String s = normalize(input);

        // Twice the input length, because each character appends at most once, except 'X', which
        // also pushes back an 'S' that yields a second code.
        CharAppendBuffer charAppendBuffer = new CharAppendBuffer((s.length() * 2));
        ReverseCharBuffer chars = new ReverseCharBuffer(s.toCharArray());

        int remaining = chars.length();

        // '/' means nothing has been coded yet; lastCode keeps it through leading non-letters,
        // which the continue below skips.
        char lastCode = '/';
        char lastChar = '-';

        while (remaining > 0) {
            char nextChar = chars.pop();
            remaining = chars.length();

            char followingChar;
            // At the end of the input the following character is '-', which matches none of the
            // letter tests.
            if (remaining > 0) {
                followingChar = chars.peek();
            } else {
                followingChar = '-';
            }

            char outChar;

            if (contains(new char[]{}, nextChar)) {
                outChar = '0';
            } else if (nextChar != 'H' && (nextChar >= 'A') && (nextChar <= 'Z')) {
                if (nextChar == 'B' || (nextChar == 'P' && followingChar != 'H')) {
                    outChar = '1';
                } else if ((nextChar == 'D' || nextChar == 'T') && !contains(new char[]{}, followingChar)) {
                    outChar = '2';
                } else if (contains(new char[]{}, nextChar)) {
                    outChar = '3';
                } else if (contains(new char[]{}, nextChar)) {
                    outChar = '4';
                } else if (nextChar == 'X' && !contains(new char[]{}, lastChar)) {
                    // 'X' is expanded: an 'S' is pushed back to be encoded next
                    chars.push('S');
                    // remaining was read before the push, so it is raised to keep the loop going
                    // for the pushed 'S'. For example, "X" gives '4' then '8', so "48".
                    remaining++;
                    outChar = '4';
                } else if (nextChar == 'S' || nextChar == 'Z') {
                    outChar = '8';
                } else if (nextChar == 'C') {
                    if (lastCode == '/'
                            ? contains(new char[]{}, followingChar)
                            : !contains(new char[]{}, lastChar) && contains(new char[]{}, followingChar)) {
                        outChar = '4';
                    } else {
                        outChar = '8';
                    }
                } else if (contains(new char[]{}, nextChar)) {
                    outChar = '8';
                } else if (nextChar == 'R') {
                    outChar = '7';
                } else if (nextChar == 'L') {
                    outChar = '5';
                } else if (nextChar == 'M' || nextChar == 'N') {
                    outChar = '6';
                } else {
                    outChar = nextChar;
                }
            } else {
                // Non-letters, 'H' included, are skipped before the first code. Later ones yield
                // '-', which is not appended but resets lastCode, so "B B" or "BHB" gives "11"
                // where "BB" gives "1".
                if (lastCode == '/') {
                    continue;
                } else {
                    outChar = '-';
                }
            }

            boolean main_cond1 = outChar != '-';
            boolean main_cond2 = ((lastCode != outChar) && ((outChar != '0') || (lastCode == '/')));
            boolean main_cond3 = (outChar >= '0') && (outChar <= '8');

            // Outputs outside '0' to '8' are appended even when repeated. For example, "BBR"
            // appends '1', drops the second '1' because lastCode is '1', then appends '7', giving
            // "17".
            if (main_cond1 && (main_cond2 || !main_cond3)) {
                charAppendBuffer.append(outChar);
            }
            lastChar = nextChar;
            lastCode = outChar;
        }

        return charAppendBuffer.toString();
    }

    /**
     * A null argument is not an instance of String, so getClass throws NullPointerException before
     * the EncoderException is built.
     */
    @Override
    public Object encode(Object pObject) throws EncoderException {
        if (!(pObject instanceof String)) {
            throw new EncoderException("This method's parameter was expected to be of the type " +
                    String.class.getName() +
                    ". But actually it was of the type " +
                    pObject.getClass().getName() +
                    ".");
        }
        return encodeString((String) pObject);
    }

    /**
     * Uppercases with the German locale, then replaces each character above 'Z' with the second
     * entry of the first REPLACEMENTS pair whose first entry matches. Unmatched characters stay
     * and are later treated as non-letters.
     */
    private String normalize(String input) {
        char[] ca = input.toUpperCase(Locale.GERMAN).toCharArray();
        for (int i = 0; i < ca.length; i++) {
            if (ca[i] > 'Z') {
                for (char[] replacement : REPLACEMENTS) {
                    if (ca[i] == replacement[0]) {
                        ca[i] = replacement[1];
                        break;
                    }
                }
            }
        }
        return new String(ca);
    }

    private static boolean contains(char[] chars, char c) {
        for (char cc : chars) {
            if (cc == c) {
                return true;
            }
        }

        return false;
    }

    /**
     * soundex returns null for null input, so a null a makes equals throw NullPointerException,
     * while a null b alone gives false.
     */
    public boolean isSameSoundex(String a, String b) {
        String sa = soundex(a);
        String sb = soundex(b);
        return sa.equals(sb);

    }

    @Override
    public String encodeString(String pString) {
        return soundex(pString);
    }

    public abstract class CharBuffer {
        public int length = 0;
        public final char[] chars;

        public CharBuffer(char[] chars) {
            this.chars = chars;
            this.length = chars.length;
        }

        public CharBuffer(int size) {
            this.chars = new char[size];
            this.length = 0;
        }

        public abstract char[] slice(int start, int length);

        public int length() {
            return this.length;
        }

        @Override
        public String toString() {
            return new String(slice(0, this.length));
        }
    }

    /**
     * Holds the unread tail of the array, starting at position, which is chars.length minus
     * length. For example, with "ABC" and length 2, the next character is chars[1], 'B'.
     */
    public class ReverseCharBuffer extends CharBuffer {
        public ReverseCharBuffer(char[] chars) {
            super(chars);
        }

        @Override
        public char[] slice(int start, int length) {
            char[] dest = new char[length];
            System.arraycopy(this.chars, (this.chars.length - this.length) + start, dest, 0, length);

            return dest;
        }

        /**
         * Moves the window back one slot and writes there, reusing the last popped slot. It needs
         * an earlier pop, or position would be -1.
         */
        public void push(char c) {
            this.length++;
            chars[this.position()] = c;
        }

        /**
         * With nothing left, peek reads index chars.length and throws, so soundex checks remaining
         * before each pop.
         */
        public char pop() {
            char d = this.peek();

            this.length--;

            return d;
        }

        public char peek() {
            return this.chars[this.position()];
        }

        public int position() {
            return this.chars.length - this.length;
        }
    }

    public class CharAppendBuffer extends CharBuffer {
        public CharAppendBuffer(int size) {
            super(size);
        }

        @Override
        public char[] slice(int start, int length) {
            char[] dest = new char[length];
            System.arraycopy(this.chars, start, dest, 0, length);

            return dest;
        }

        public void append(char c) {
            chars[this.length++] = c;
        }
    }
}
