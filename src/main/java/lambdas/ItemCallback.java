package lambdas;

/** Tells whether two list items are the same item. */
public interface ItemCallback {
    boolean areItemsTheSame(Object oldItem, Object newItem);
}
