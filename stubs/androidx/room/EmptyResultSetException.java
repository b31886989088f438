// Stands in for androidx.room:room-rxjava2's exception (see RxRoom here): a query that had to
// return one row found none.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
