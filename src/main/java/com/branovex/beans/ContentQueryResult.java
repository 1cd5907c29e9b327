/*
 * Pairs a title with an untyped list of channels; both stay null until a caller sets them.
 */
package com.branovex.beans;

import java.util.List;

public class ContentQueryResult {

    public String title;
    public List channels;
}
