/*
 * Part of a small replacement of the AppIntro library (com.github.appintro), written for this
 * project because that library is not served here: a slide that implements it names its background
 * colour, which the intro blends into the next slide's while the pager scrolls, when colour
 * transitions are on.
 */
package com.github.appintro;

public interface SlideBackgroundColorHolder {

    /** Colour resource of this slide's background. */
    int getDefaultBackgroundColorRes();
}
