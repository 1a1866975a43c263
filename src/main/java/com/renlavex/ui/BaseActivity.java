package com.renlavex.ui;

import com.fendefen.app.Base.BaseActivityCompat;

/**
 * Base of most screens; the same contract as BaseActivityCompat.
 */
public class BaseActivity extends BaseActivityCompat {
}
