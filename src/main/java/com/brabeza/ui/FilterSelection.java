package com.brabeza.ui;

/**
 * The toolbar's last filter selection; none is kept.
 */
class FilterSelection {
}
