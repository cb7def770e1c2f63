package dev.jalvino.customjukeboxdiscs.network.payload;

import java.util.Set;

/** One page of a library scope: own, shared or all. */
public record LibraryPageRequest(int page, String scope) {
    public LibraryPageRequest {
        // Pages count from 0. A null scope is also refused, with a NullPointerException from
        // Set.of's contains.
        if (page < 0 || !Set.of("own", "shared", "all").contains(scope)) throw new IllegalArgumentException("Invalid library page");
    }
}
