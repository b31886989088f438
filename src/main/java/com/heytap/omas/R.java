package com.heytap.omas;

public final class R {
  private R() {}
}
