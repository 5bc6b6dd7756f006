package com.brabeza.ui;

/**
 * A component that filters the items shown.
 */
interface Filterable {
}
