/*
 * Models one node of a timed-text tree and turns the nodes active at a given time into cue text
 * for each region. A caller first gathers every start and end time with collectEventTimes. For a
 * chosen time it then runs collectText, which appends text into one span builder per region and
 * records each node's character range. Only after that does it run applyStyles, which styles
 * exactly those ranges. collectImages separately lists region and image-id pairs for the active
 * nodes. Regions pass down the tree, so a node without its own region uses its parent's.
 */
package timedtext;

import android.text.SpannableStringBuilder;
import android.util.Pair;
import cue.TextCueBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A node of a timed-text tree. tag null is a text leaf; "p", "span", "br", "image", "body" and "div"
 * are elements. Times are in microseconds.
 */
public class TextNode {
    /**
     * Marks an absent time: an unset start means active from the beginning, and an unset end means
     * active with no end.
     */
    public static final long UNSET = Long.MIN_VALUE;

    private final String tag;
    private final String text;
    private final long start;
    private final long end;
    private final String[] styleIds;
    /** Own region, or "" to inherit the parent's. */
    public final String regionId;
    private final String imageId;
    private final List<TextNode> children = new ArrayList<>();
    // Range of this node's text in its region's builder, set by collectText.
    private int textStart;
    private int textEnd;

    public TextNode(String tag, String text, long start, long end, String[] styleIds, String regionId, String imageId) {
        this.tag = tag;
        this.text = text;
        this.start = start;
        this.end = end;
        this.styleIds = styleIds;
        // Null is stored as the empty string, which region() treats as inherit.
        this.regionId = regionId == null ? "" : regionId;
        this.imageId = imageId;
    }

    public TextNode addChild(TextNode child) {
        children.add(child);
        return this;
    }

    private boolean active(long t) {
        // The interval is half-open: a node with start 2,000,000 and end 5,000,000 is active at
        // 2,000,000 but not at 5,000,000.
        return (start == UNSET || start <= t) && (end == UNSET || t < end);
    }

    private String region(String inherited) {
        return regionId.isEmpty() ? inherited : regionId;
    }

    /**
     * The set drops duplicates, so a child that shares its parent's bounds adds no new times.
     */
    public void collectEventTimes(Set<Long> out, boolean inParagraph) {
        if (start != UNSET) {
            out.add(start);
        }
        if (end != UNSET) {
            out.add(end);
        }
        for (TextNode c : children) {
            c.collectEventTimes(out, inParagraph || "p".equals(tag));
        }
    }

    public void collectImages(long t, String region, List<Pair<String, String>> out) {
        // An inactive node hides its whole subtree, and its children's own times are never
        // checked.
        if (!active(t)) {
            return;
        }
        String r = region(region);
        if (imageId != null) {
            out.add(new Pair<>(r, imageId));
        }
        for (TextNode c : children) {
            c.collectImages(t, r, out);
        }
    }

    public void collectText(long t, boolean inParagraph, String region, Map<String, TextCueBuilder> out) {
        if (!active(t)) {
            return;
        }
        String r = region(region);
        // Builders are created lazily, so only regions that have active nodes get an entry.
        TextCueBuilder builder = out.get(r);
        if (builder == null) {
            builder = new TextCueBuilder();
            builder.text = new SpannableStringBuilder();
            out.put(r, builder);
        }
        SpannableStringBuilder sb = (SpannableStringBuilder) builder.text;
        // Recorded before appending, so the range covers this node's text, all of its children's
        // text and the trailing newline of a p.
        textStart = sb.length();
        if (tag == null) {
            // Only spaces are collapsed later; line breaks come from br and p.
            sb.append(text.replace('\n', ' ').replace('\r', ' ').replace('\t', ' '));
        } else if ("br".equals(tag)) {
            sb.append('\n');
        }
        for (TextNode c : children) {
            c.collectText(t, inParagraph || "p".equals(tag), r, out);
        }
        if ("p".equals(tag)) {
            sb.append('\n');
        }
        textEnd = sb.length();
    }

    public void applyStyles(long t, Map<String, ?> styles, Map<String, TextRegion> regions, String region,
            Map<String, TextCueBuilder> out) {
        if (!active(t)) {
            return;
        }
        String r = region(region);
        TextCueBuilder builder = out.get(r);
        // Depends on the ranges that collectText set for the same time; if that has not run, no
        // builder exists and nothing is styled.
        if (builder != null && styleIds != null) {
            for (String id : styleIds) {
                Object style = styles.get(id);
                // Unknown ids and values that are not a TextStyle are skipped.
                if (style instanceof TextStyle) {
                    ((TextStyle) style).apply((SpannableStringBuilder) builder.text, textStart, textEnd);
                }
            }
        }
        for (TextNode c : children) {
            c.applyStyles(t, styles, regions, r, out);
        }
    }
}
