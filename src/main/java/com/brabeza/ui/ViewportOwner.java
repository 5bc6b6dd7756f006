package com.brabeza.ui;

/** Owner of a SafeViewport. */
interface ViewportOwner {
}
