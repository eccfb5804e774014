// Stand-in for brigadier's ImmutableStringReader: a read-only view of a command being read.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();

    String getRemaining();

    boolean canRead();
}
