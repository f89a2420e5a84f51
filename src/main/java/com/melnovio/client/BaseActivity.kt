/*
 * Plain Activity with nothing added; the tests launch it to drive lifecycle callbacks.
 */
package com.melnovio.client

import android.app.Activity

open class BaseActivity : Activity()
