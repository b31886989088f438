package com.dalreren.perftest;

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

}
