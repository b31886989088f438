// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice.opb;

/**
 * A server answer: first is its header (return code, message), second its payload. info is the
 * header under its other name.
 */
public class BaseResult<T> {
    public final ResultInfo first;
    public final T second;

    public BaseResult(ResultInfo first, T second) {
        this.first = first;
        this.second = second;
    }

    public ResultInfo getInfo() {
        return first;
    }

    @Override
    public String toString() {
        return "BaseResult{" + first + ", " + second + '}';
    }
}
