package com.heytap.epona;

/**
 * Stands in for the Epona IPC SDK's ExceptionInfo: the class name and message of an exception
 * thrown on the other side of a call, from which ParcelableException rebuilds it.
 */
public class ExceptionInfo {
    private final String name;
    private final String message;

    public ExceptionInfo(Throwable throwable) {
        this(throwable.getClass().getName(), throwable.getMessage());
    }

    public ExceptionInfo(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
