package androidx.databinding;

/**
 * Stands in for the interface the data-binding compiler writes for each app: it names a getter for
 * every class that holds instance binding adapters. The app's modules declare none, so it has no
 * members.
 */
public interface DataBindingComponent {
}
