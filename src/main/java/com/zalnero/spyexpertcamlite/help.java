package com.zalnero.spyexpertcamlite;

/** The app's help activity module. */
public class help extends android.app.Activity {
}
