package com.branovex.app.adapter;

/**
 * Holds the recommend item holders for one row: two games and an ad. All three are created up front, so the fields
 * are never null.
 */
public class TripleHolder
{

    public RecommendItemHolder first;
    public RecommendItemHolder second;
    public RecommendItemHolder ad;

    public TripleHolder()
    {
        first = new RecommendItemHolder();
        second = new RecommendItemHolder();
        ad = new RecommendItemHolder();
    }
}
