package com.dalreren.perftest;

/** Marks a static logging facade (UnifiedLogKit); its members are all static. */
public interface ILogKit {
}
