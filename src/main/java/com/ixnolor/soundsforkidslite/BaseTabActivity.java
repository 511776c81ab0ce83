/*
 * An empty TabActivity subclass; it adds no members of its own.
 */
package com.ixnolor.soundsforkidslite;

import android.app.TabActivity;

public class BaseTabActivity extends TabActivity{
}
