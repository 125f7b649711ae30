package com.oblevel.cocoband.mvp.model.entity;

import java.util.List;

/**
 * A server query answer: {"results": [...]}.
 */
public class Result<T> {
    /**
     * Matches the reply key "results"; renaming the field breaks reading the reply.
     */
    private List<T> results;

    public List<T> getResults() {
        return results;
    }
}
