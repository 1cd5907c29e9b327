/*
 * Holds one slot holder per column. All three are created in the constructor, so getView can fill
 * their fields directly.
 */
package com.branovex.app.adapter;

class TopicRowHolder
{

    public TopicItemHolder first;
    public TopicItemHolder second;
    public TopicItemHolder third;

    TopicRowHolder()
    {
        first = new TopicItemHolder();
        second = new TopicItemHolder();
        third = new TopicItemHolder();
    }
}
