/*
 * Plain holder for a title, a subtitle and a selection flag that starts false.
 */
package com.branovex.beans;

public class ContactInfo {

    public String subtitle;
    
    public String title;
    
    public boolean selected;
}
