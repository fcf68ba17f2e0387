/*
 * Part of a small replacement of the AppIntro library (com.github.appintro), written for this
 * project because that library is not served here: the intro activity that the app extends. All of
 * its work is done in AppIntroBase.
 */
package com.github.appintro;

public abstract class AppIntro2 extends AppIntroBase {
}
