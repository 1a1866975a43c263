package com.renlavex.ui;

/**
 * An activity base despite its name (MyOrderActivity hosts fragments in a pager).
 */
public class BaseFragment extends BaseActivity {
}
