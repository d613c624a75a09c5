/*
 * Declares an activity with no members of its own.
 */
package com.zenlador.activity;

import android.app.Activity;

public class PreViewActivity extends Activity {
}
