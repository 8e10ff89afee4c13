package com.cw.character.entity;

/**
 * A child's accompany score; null when there is none.
 */
public class ScoreBean {
    Double score;

    public Double getScore() {
        return score;
    }
}
