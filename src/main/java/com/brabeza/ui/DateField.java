/*
 * A TextField subclass used for date entry; it adds no behaviour.
 */
package com.brabeza.ui;

import java.awt.Container;

/**
 * Date text input of the transaction form.
 */
class DateField extends TextField {

	DateField(Container owner, String text) {
		super(owner, text);
	}
}
