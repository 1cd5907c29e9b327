package com.branovex.app.adapter;

/**
 * Holds three recommend item holders for one row. All three are created up front, so the fields
 * are never null.
 */
public class TripleHolder
{

    public RecommendItemHolder first;
    public RecommendItemHolder second;
    public RecommendItemHolder third;

    public TripleHolder()
    {
        first = new RecommendItemHolder();
        second = new RecommendItemHolder();
        third = new RecommendItemHolder();
    }
}
