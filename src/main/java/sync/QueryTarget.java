package sync;

/** The query a listen target watches. */
public class QueryTarget {
    public final String path;

    public QueryTarget(String path) {
        this.path = path;
    }
}
