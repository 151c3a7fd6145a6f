/*
 * The base of every screen: a support FragmentActivity, so the screens can show support
 * DialogFragments through getSupportFragmentManager.
 */
package com.h8.app;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
