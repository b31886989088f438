package com.dalreren.perftest;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes every call to delegate. delegate is public, so replacing it redirects all later calls.
 */
public class ForwardingInput implements RenderState {
  public RenderState delegate;

  public ForwardingInput(RenderState delegate) {
    this.delegate = delegate;
  }

  @Override
  public void prepare() throws IOException {
    delegate.prepare();
  }

  @Override
  public byte readByte() throws IOException {
    return delegate.readByte();
  }

  @Override
  public InputStream openStream() throws IOException {
    // Calls this object's prepare, so an override runs before the delegate opens the stream.
    prepare();
    return delegate.openStream();
  }

  @Override
  public int read(byte b[], int off, int len) throws IOException {
    return delegate.read(b, off, len);
  }

  @Override
  public int length() {
    return delegate.length();
  }

  @Override
  public long skip(long length) throws IOException {
    return delegate.skip(length);
  }

  @Override
  public int getPosition() throws IOException {
    return delegate.getPosition();
  }

  /** Reads exactly len bytes into b at off, or throws EOFException when the source ends first. */
  public void readFully(byte[] b, int off, int len) throws IOException {
    int done = 0;
    while (done < len) {
      int n = read(b, off + done, len - done);
      if (n < 0) {
        throw new EOFException();
      }
      done += n;
    }
  }

  /** Bytes left from the current position to the end of the source. */
  public int remaining() throws IOException {
    return length() - getPosition();
  }

}
