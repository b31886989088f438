// Stand-in for the OPlus animation library's streaming JSON reader (com.oplus.anim.parser.moshi,
// a Lottie-format player no registry serves), with its short member names: it hands on to the
// served Lottie library's moshi-based reader, which reads the same JSON the same way.
package com.oplus.anim.parser.moshi;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;

public final class JsonReader implements Closeable {
    /** The kinds of token the reader can be at (peek). */
    public enum Token {
        BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
    }

    /** The names one selectName (A) call matches against, by position. */
    public static final class a_2 {
        final com.airbnb.lottie.parser.moshi.JsonReader.Options options;

        private a_2(com.airbnb.lottie.parser.moshi.JsonReader.Options options) {
            this.options = options;
        }

        public static a_2 a(String... names) {
            return new a_2(com.airbnb.lottie.parser.moshi.JsonReader.Options.of(names));
        }
    }

    private final com.airbnb.lottie.parser.moshi.JsonReader reader;

    private JsonReader(com.airbnb.lottie.parser.moshi.JsonReader reader) {
        this.reader = reader;
    }

    public static JsonReader of(BufferedSource source) {
        return new JsonReader(com.airbnb.lottie.parser.moshi.JsonReader.of(source));
    }

    /** beginArray */
    public void b() throws IOException {
        reader.beginArray();
    }

    /** beginObject */
    public void c() throws IOException {
        reader.beginObject();
    }

    /** endArray */
    public void e() throws IOException {
        reader.endArray();
    }

    /** endObject */
    public void g() throws IOException {
        reader.endObject();
    }

    /** hasNext */
    public boolean k() throws IOException {
        return reader.hasNext();
    }

    /** nextBoolean */
    public boolean m() throws IOException {
        return reader.nextBoolean();
    }

    /** nextDouble */
    public double q() throws IOException {
        return reader.nextDouble();
    }

    /** nextInt */
    public int r() throws IOException {
        return reader.nextInt();
    }

    /** nextString */
    public String v() throws IOException {
        return reader.nextString();
    }

    /** peek */
    public Token x() throws IOException {
        return Token.valueOf(reader.peek().name());
    }

    /** selectName: the index of the next name in the options, or -1 (the name is then still to read) */
    public int A(a_2 names) throws IOException {
        return reader.selectName(names.options);
    }

    /** skipName */
    public void B() throws IOException {
        reader.skipName();
    }

    /** skipValue */
    public void C() throws IOException {
        reader.skipValue();
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
