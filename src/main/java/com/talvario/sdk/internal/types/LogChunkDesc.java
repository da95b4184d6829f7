package com.talvario.sdk.internal.types;

/**
 * A range of the tag's log the server asked for again: startOffset and length in bytes.
 * currentOffset tracks how far a pull of the range has got; it is not part of the range's
 * identity.
 */
public class LogChunkDesc {
    public final long startOffset;
    public final int length;
    public transient long currentOffset;

    public LogChunkDesc(long startOffset, int length) {
        this.startOffset = startOffset;
        this.length = length;
        this.currentOffset = startOffset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LogChunkDesc)) return false;
        LogChunkDesc other = (LogChunkDesc) o;
        return startOffset == other.startOffset && length == other.length;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(startOffset) + length;
    }

    @Override
    public String toString() {
        return "LogChunkDesc{start=" + startOffset + ", length=" + length + ", current=" + currentOffset + "}";
    }
}
