/*
 * Gives the text a pick list displays for each entry.
 */
package com.branovex.base;

/**
 * An entry of a pick list (province, city, school, channel) shown by its name.
 */
public interface NamedItem {

	String getName();
}
